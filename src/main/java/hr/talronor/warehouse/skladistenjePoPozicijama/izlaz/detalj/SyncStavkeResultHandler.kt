/*
 * Reacts to each item sync result on the document detail screen: it shows a non-empty message as a
 * toast and, on a refresh-all action, reloads the document's items.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.flow.FlowCollector

class SyncStavkeResultHandler(
    private val activity: SppDokumentDetaljActivity
) : FlowCollector<BroadcastEvent.SyncStavkeResult> {
    override suspend fun emit(value: BroadcastEvent.SyncStavkeResult) {
        if (value.message.poruka.isNotEmpty()) {
            funkcije.showToast(
                activity,
                value.message.poruka, true
            )
        }
        // Other actions are ignored, and unlike SyncResultHandler no activity result is set.
        when (value.message.akcija) {
            SyncHelper.PorukaAction.ACTION_REFRESH_ALL -> {
                activity.detaljViewModel.dohvatiStavkeDokumenta()
            }
            else -> {}
        }
    }
}
