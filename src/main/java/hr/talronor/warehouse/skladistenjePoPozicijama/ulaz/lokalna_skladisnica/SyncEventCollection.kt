/*
 * Collects sync events from the shared EventBus through SyncEventFlow and hands each one to a
 * SyncEventCollector bound to the activity.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.sync.EventBus

internal class SyncEventCollection(private val activity: LokalSkladisnicaDetaljActivity) {
    suspend fun collect() {
        SyncEventFlow(EventBus.bus)
            .collect(SyncEventCollector(activity))
    }
}
