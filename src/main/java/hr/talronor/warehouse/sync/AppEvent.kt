package hr.talronor.warehouse.sync

/**
 * Screen-level events sent over EventBus. A subclass of the sealed BroadcastEvent, so it lives
 * in the same package.
 */
sealed class AppEvent : BroadcastEvent() {
    object STAVKE_UCITANE : AppEvent()
    object SOCKET_STATUS_CHANGED_CONNECTED : AppEvent()
    object SOCKET_STATUS_CHANGED_DISCONNECTED : AppEvent()
    object SOCKET_STATUS_CHANGED_CLOSED : AppEvent()
}
