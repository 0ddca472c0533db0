/*
 * Feeds EventBus sync results to SkladisnicaEventCollector for this fragment while the owner is at
 * least in the given state.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import hr.talronor.warehouse.sync.BroadcastEvent
import hr.talronor.warehouse.sync.EventBus

import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun SkladisnicaFragment.collectSyncEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
) {
    // Cancels collection below the state and restarts it on re-entry; this call suspends until the
    // owner is destroyed.
    owner.repeatOnLifecycle(state) {
        EventBus.bus
            .filterIsInstance<BroadcastEvent.SyncResult>()
            .collect(SkladisnicaEventCollector(this@collectSyncEvents))
    }
}
