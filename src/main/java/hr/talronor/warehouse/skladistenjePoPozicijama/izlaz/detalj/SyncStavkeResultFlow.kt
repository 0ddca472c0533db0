/*
 * Narrows a flow of broadcast events to item sync results, checking the type of each event as it
 * is collected.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncStavkeResultFlow(private val upstream: Flow<BroadcastEvent>) : Flow<BroadcastEvent.SyncStavkeResult> {
    override suspend fun collect(collector: FlowCollector<BroadcastEvent.SyncStavkeResult>) {
        // Each collect call wraps the given collector anew.
        upstream.collect(SyncStavkeResultCollector(collector))
    }
}
