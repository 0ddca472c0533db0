package hr.talronor.warehouse.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

object EventBus {
    // Scope for the async broadcastEvent() function.
    // We use Main so that listeners in the Main thread can also get events from
    // other threads. The SharedFlow has no buffer, so an emit waits in this
    // scope until every current subscriber has received the event.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * No replay and no buffer: an event emitted while nobody collects is dropped, and a new
     * subscriber never sees earlier events.
     */
    private val _bus = MutableSharedFlow<BroadcastEvent>()

    /**
     * public accessor for buffer, this is what will be adressed in other files
     * when I want to listen for an event.
     */
    val bus: SharedFlow<BroadcastEvent> = _bus.asSharedFlow()

    fun broadcastEvent(event: BroadcastEvent) {
        // This function will not suspend even if there's no receiver.
        // It will not suspend even if it has backpressure.
        scope.launch {
            _bus.emit(event)
        }
    }

    /**
     * Eventbus event subscriber. This function allows you to subscribe to
     * events of a specific type.
     *
     * When you subscribe to an event, it's savest to do so using
     * lifecycleOwner.lifecycleScope.repeatOnLifecycle. In general,
     * you want to stop subscriptions when a coroutine is not running anyway.
     *
     * @param lifecycleOwner This describes a LifecycleOwner such as a
     * Fragment, or an Activity. repeatOnLifecycle will start/stop the coroutine
     * automatically when this lifecycle has a certain state.
     *
     * @param minState The lifecycle state at or above which events are collected.
     *
     * @param action The block of code that gets executed when this event is triggered.
     *
     */
    inline fun <reified T : BroadcastEvent> subscribeToEvent(
        lifecycleOwner: LifecycleOwner,
        minState: Lifecycle.State = Lifecycle.State.RESUMED,
        crossinline action: (T) -> Unit
    ) {
        // Each call adds another collector until the owner is destroyed, so subscribing twice runs
        // action twice per event.
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below minState and restarted on return;
            // events sent in between are lost, so with the default RESUMED a paused screen misses
            // them.
            lifecycleOwner.repeatOnLifecycle(minState) {
                bus.filterIsInstance<T>().collect {
                    // Runs on the main thread, and with no buffer a slow action delays the next
                    // emit to every subscriber.
                    action(it)
                }
            }
        }
    }

    /** The same stream under the name the local warehouse receipt screen collects. */
    val events: SharedFlow<BroadcastEvent>
        get() = bus

    /** Results of a table sync, as the local warehouse receipt screen reads them. */
    sealed class AppEvent : BroadcastEvent() {
        class SyncComplete(val syncedTables: List<String>) : AppEvent()
        class SyncFail(val reason: String) : AppEvent()
    }
}
