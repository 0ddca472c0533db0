package hr.talronor.warehouse.sync

/**
 * The names the detail screens subscribe under for the two results that SyncHelper broadcasts:
 * a document sync ends in SyncResult, an item (stavke) sync in SyncStavkeResult.
 */
typealias DokumentSyncEvent = BroadcastEvent.SyncResult
typealias StavkeSyncEvent = BroadcastEvent.SyncStavkeResult
