package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz.detalj

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows the stream of all broadcast events to sync results. Every other event type is dropped
 * without notice.
 */
class SyncResultCollector(
    private val collector: FlowCollector<BroadcastEvent.SyncResult>
) : FlowCollector<BroadcastEvent> {
    override suspend fun emit(value: BroadcastEvent) {
        // Only sync results are passed on to the downstream collector
        if (value is BroadcastEvent.SyncResult) {
            collector.emit(value)
        }
    }
}
