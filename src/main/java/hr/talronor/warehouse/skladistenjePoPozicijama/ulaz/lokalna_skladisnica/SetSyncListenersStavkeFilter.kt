/*
 * Collector decorator that forwards only BroadcastEvent.SyncStavkeResult values to the wrapped
 * collector and silently drops every other value.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.FlowCollector

class SetSyncListenersStavkeFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BroadcastEvent.SyncStavkeResult) collector.emit(value)
    }
}
