package app.futures

/**
 * Holds the [manager] whose one-shot fetch a background task runs; the task returns the fetch
 * result itself.
 */
class ApiFutures(val manager: Manager) {

    /** A single suspending fetch. */
    fun interface Manager {
        suspend fun fetch(): Any?
    }
}
