@file:JvmName("LiveEventKt")

package hr.talronor.warehouse.utils

/**
 * Utility call to mark a [MutableLiveEvent<Unit>] as triggered. This allows for getting
 * rid of calls such as `trigger(Unit)`, emphasising that the Unit parameter is irrelevant.
 *
 * `liveData.trigger()` and `liveData.postTrigger()` behave the same as instead
 * calling their alternatives with a Unit object.
 */
fun MutableLiveEvent<Unit>.trigger(): MutableLiveEvent<Unit> = apply { trigger(Unit) }

/**
 * Same as trigger(), but goes through postValue, so it may be called from a worker thread.
 */
fun MutableLiveEvent<Unit>.postTrigger(): MutableLiveEvent<Unit> = apply { postTrigger(Unit) }
