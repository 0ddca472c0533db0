package hr.talronor.warehouse.utils

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class EventPayload<T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before returning, so only the first caller across all observers gets
            // the content. Every later call gets null.
            hasBeenHandled = true
            content
        }
    }
}
