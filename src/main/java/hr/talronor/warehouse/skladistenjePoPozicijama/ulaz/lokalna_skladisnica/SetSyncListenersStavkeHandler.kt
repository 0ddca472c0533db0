/*
 * Reacts to a stavke sync result by showing its message and, when asked, reloading the activity's
 * local items.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.flow.FlowCollector

class SetSyncListenersStavkeHandler(
    private val activity: LokalSkladisnicaDetaljActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast assumes upstream filtering let through only SyncStavkeResult; any other value
        // throws ClassCastException.
        val result = value as BroadcastEvent.SyncStavkeResult
        if (result.message.poruka.isNotEmpty()) {
            funkcije.showSnackbar(activity, activity.binding.root, result.message.poruka, result.message.uspjeh)
        }
        // Only ACTION_REFRESH_ALL reloads from the view model; other actions leave the list
        // unchanged.
        if (result.message.akcija == SyncHelper.PorukaAction.ACTION_REFRESH_ALL)
            activity.viewModel.getLokalneStavkeSkladisnice()
    }

}
