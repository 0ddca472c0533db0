/*
 * Each collect subscribes to the source flow through the SyncResult filter, so the collector
 * receives only SyncResult events.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetSyncListenersSyncResultFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(SetSyncListenersSyncResultFilter(collector))
    }

}
