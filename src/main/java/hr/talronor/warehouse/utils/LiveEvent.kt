package hr.talronor.warehouse.utils

import androidx.lifecycle.LifecycleOwner

/**
 * An "event" wrapper around [LiveData], observed with an [EventObserver],
 * so that each event is delivered to the observer's callback at most once.
 */
abstract class LiveEvent<T> {
    /**
     * Observes a [LiveEvent] with an [EventObserver] that will only receive unhandled events.
     */
    abstract fun observe(viewLifecycleOwner: LifecycleOwner, eventObserver: EventObserver<T>)
}
