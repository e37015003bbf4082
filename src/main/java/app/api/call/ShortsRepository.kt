package app.api.call

/**
 * The holder that case 0 of [ApiCallContinuation] and [CounterSuspend] work on: it loads the shorts
 * result, gives the status code source used on failure, the counter source and the event sink.
 */
interface ShortsRepository {
    /** Loads the shorts result; [refresh] asks for fresh data instead of a cached copy. */
    suspend fun load(refresh: Boolean): ShortsResult

    /** Where the status code of a failed load is read from. */
    fun statusSource(): StatusSource

    /** The source of the running count that [CounterSuspend] stores. */
    fun loginRepository(): CountSource

    /** Receives the progress events that [CounterSuspend] posts. */
    val downloadManager: EventSink

    interface StatusSource {
        fun fetchCode(): Int
    }

    interface CountSource {
        fun nextCount(): Int
    }

    interface EventSink {
        fun post(event: Any)
    }
}
