package hr.talronor.warehouse.sync

/**
 * Sealed, so a when over events must cover both result kinds and AppEvent.
 */
sealed class BroadcastEvent {
    class SyncResult(val message: SyncHelper.SyncMessage): BroadcastEvent()
    class SyncStavkeResult(val message: SyncHelper.SyncMessage): BroadcastEvent()
}
