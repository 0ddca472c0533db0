package hr.talronor.warehouse.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * An Event version of [MutableLiveData] which only calls its [observe] observers
 * when there is a change to trigger (i.e. [trigger] or [postTrigger]
 * gets called).
 *
 * `MutableLiveEvent<Unit>` should be marked as triggered by calling them with a single
 * argument, i.e.`trigger(Unit)` or `postTrigger(Unit)`.
 */
class MutableLiveEvent<T> : LiveEvent<T>() {

    /**
     * Kept private so outside code can only emit through trigger or postTrigger, each of which
     * wraps a fresh payload.
     */
    private val liveData = MutableLiveData<EventPayload<T>>()

    /**
     * Marks the [MutableLiveEvent] as triggered, notifying any observers.
     *
     * @param value What gets dispatched to observers of this event.
     *
     * Note: Call this only from the main thread!
     */
    fun trigger(value: T) {
        // A new payload per call means triggering the same value twice delivers it twice.
        liveData.value = EventPayload(value)
    }

    /**
     * Marks the [MutableLiveEvent] as triggered, notifying any observers.
     * Can be called from a worker thread.
     *
     * @param value What gets dispatched to observers of this event.
     */
    fun postTrigger(value: T) {
        // postValue coalesces. If several posts happen before the main thread runs, only the last
        // payload is dispatched.
        liveData.postValue(EventPayload(value))
    }

    /** @see LiveEvent.observe */
    override fun observe(viewLifecycleOwner: LifecycleOwner, eventObserver: EventObserver<T>) =
        liveData.observe(viewLifecycleOwner, eventObserver)
}
