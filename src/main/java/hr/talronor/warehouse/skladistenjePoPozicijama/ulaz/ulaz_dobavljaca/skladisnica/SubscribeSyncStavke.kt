/*
 * Listens to the shared event bus for sync-item results while the owner is at least
 * minActiveState. It shows any non-empty message as a snackbar and asks skladisnicaViewModel to
 * reload local items when a full refresh is requested.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus
import hr.talronor.warehouse.sync.SyncHelper
import hr.talronor.warehouse.utils.funkcije

import kotlinx.coroutines.flow.filterIsInstance

private suspend fun SkladisnicaFragment.subscribeSyncStavke(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
) {
    // repeatOnLifecycle starts collecting each time the state is reached, cancels below it, and
    // suspends until the lifecycle is destroyed.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        EventBus.bus // Flow<BroadcastEvent>
            .filterIsInstance<BroadcastEvent.SyncStavkeResult>()
            .collect { result ->
                if (result.message.poruka.isNotEmpty()) {
                    funkcije.showSnackbar(
                        requireContext(),
                        binding.root,
                        result.message.poruka,
                        result.message.uspjeh,
                    )
                }
                // Checked separately, so a silent result can still trigger a reload.
                if (result.message.akcija == SyncHelper.PorukaAction.ACTION_REFRESH_ALL) {
                    skladisnicaViewModel.getLokalneStavkeSkladisnice()
                }
            }
    }
}
