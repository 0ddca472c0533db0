/*
 * Reacts to each sync result on the document detail screen: it shows the message as a snackbar,
 * and on a refresh-all action it sets the activity result to OK and reloads the document details.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import android.app.Activity

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.flow.FlowCollector

class SyncResultHandler(
    private val activity: SppDokumentDetaljActivity
) : FlowCollector<BroadcastEvent.SyncResult> {
    override suspend fun emit(value: BroadcastEvent.SyncResult) {
        // An empty message shows no snackbar, but the action below is still handled.
        if (value.message.poruka.isNotEmpty()) {
            funkcije.showSnackbar(
                activity, activity.binding.root,
                value.message.poruka,
                value.message.uspjeh
            )
        }
        when (value.message.akcija) {
            SyncHelper.PorukaAction.ACTION_REFRESH_ALL -> {
                activity.setResult(Activity.RESULT_OK)
                activity.detaljViewModel.dohvatiDokumentDetalji()
            }
        }
    }
}
