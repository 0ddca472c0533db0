/*
 * Runs the bus collector while the owner is at least in the given lifecycle state, cancelling it
 * below that state and restarting it on return.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class SetSyncListenersSubscribe(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: LokalSkladisnicaDetaljActivity
) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(state) {
            SetSyncListenersBusCollector(activity).invoke()
        }

    }
}
