/*
 * Ties sync event collection to the owner's lifecycle: repeatOnLifecycle starts a fresh
 * SyncEventCollection whenever the owner reaches minState and cancels it when the owner falls
 * below.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private class SyncEventsSubscription(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val activity: LokalSkladisnicaDetaljActivity
) {
    suspend fun subscribe() {
        owner.repeatOnLifecycle(minState) {
            SyncEventCollection(activity)
                .collect()
        }
    }
}
