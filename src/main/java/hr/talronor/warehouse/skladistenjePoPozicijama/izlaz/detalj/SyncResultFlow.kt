/*
 * Narrows a flow of broadcast events to sync results only, checking the type of each event as it
 * is collected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncResultFlow(private val upstream: Flow<BroadcastEvent>) : Flow<BroadcastEvent.SyncResult> {
    override suspend fun collect(collector: FlowCollector<BroadcastEvent.SyncResult>) {
        // Each collect call wraps the given collector anew.
        upstream.collect(SyncResultCollector(collector))
    }
}
