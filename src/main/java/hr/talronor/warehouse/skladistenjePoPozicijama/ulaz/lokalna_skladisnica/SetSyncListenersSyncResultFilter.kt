/*
 * Collector decorator that passes on only BroadcastEvent.SyncResult values to the wrapped
 * collector; every other value is dropped without error.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.lokalna_skladisnica

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.FlowCollector

class SetSyncListenersSyncResultFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BroadcastEvent.SyncResult) collector.emit(value)
    }
}
