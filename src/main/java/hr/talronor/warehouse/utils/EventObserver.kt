package hr.talronor.warehouse.utils

import androidx.lifecycle.Observer

/**
 * An [Observer] for [EventPayload]s, that only propagate a call if its
 * content has not already been handled.
 */
class EventObserver<T>(private val onEventUnhandled: (T) -> Unit) : Observer<EventPayload<out T>> {

    override fun onChanged(value: EventPayload<out T>) {
        // A payload that was already handled yields null and is dropped, so LiveData re-delivering
        // its last value to a new observer skips the callback.
        value.getContentIfNotHandled()?.let { onEventUnhandled(it) }
    }
}
