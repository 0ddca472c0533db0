package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows all broadcast events to item sync results. SyncResult and every other type are dropped.
 */
class SyncStavkeResultCollector(
    private val collector: FlowCollector<BroadcastEvent.SyncStavkeResult>
) : FlowCollector<BroadcastEvent> {
    override suspend fun emit(value: BroadcastEvent) {
        // Only item sync results are passed on to the downstream collector
        if (value is BroadcastEvent.SyncStavkeResult) {
            collector.emit(value)
        }
    }
}
