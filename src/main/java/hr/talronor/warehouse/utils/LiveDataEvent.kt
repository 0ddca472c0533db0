package hr.talronor.warehouse.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * A [LiveEvent] which makes sure that any [LiveEvent.observe] will be called at most
 * once, even if that event occurs multiple times.
 */
internal class LiveDataEvent<T> internal constructor(
    private val liveData: LiveData<EventPayload<T>>
) : LiveEvent<T>() {

    /** @see LiveEvent.observe */
    override fun observe(viewLifecycleOwner: LifecycleOwner, eventObserver: EventObserver<T>) =
        liveData.observe(viewLifecycleOwner, eventObserver)
}
