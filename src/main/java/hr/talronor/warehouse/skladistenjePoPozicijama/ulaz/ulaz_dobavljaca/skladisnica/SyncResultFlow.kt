/*
 * Narrows a flow of arbitrary values to BroadcastEvent.SyncResult items, dropping everything else,
 * nulls included.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.ulaz.ulaz_dobavljaca.skladisnica

import hr.talronor.warehouse.sync.BroadcastEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

private fun Flow<Any?>.filterSyncResult(): Flow<BroadcastEvent.SyncResult> = filterIsInstance<BroadcastEvent.SyncResult>()
