/*
 * Handles each sync result on the detail screen. It shows the message text in a snackbar, styled
 * by the success flag. On a refresh-all action, it marks the activity result OK and reloads the
 * current skladisnica through the view model.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import android.app.Activity
import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.utils.funkcije
import kotlinx.coroutines.flow.FlowCollector

internal class SyncEventCollector(private val activity: LokalSkladisnicaDetaljActivity) :
    FlowCollector<BroadcastEvent> {
    override suspend fun emit(value: BroadcastEvent) {
        val event = value as BroadcastEvent.SyncResult
        // An empty message shows no snackbar, but the refresh-all check below still runs.
        if (event.message.poruka.isNotEmpty())
            funkcije.showSnackbar(
                activity,
                activity.binding.root,
                event.message.poruka,
                event.message.uspjeh
            )

        if (event.message.akcija == SyncHelper.PorukaAction.ACTION_REFRESH_ALL) {
            activity.setResult(Activity.RESULT_OK)
            activity.viewModel.refreshSkladisnica(activity.skladisnicaId)
        }
    }
}
