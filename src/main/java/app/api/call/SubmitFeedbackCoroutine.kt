package app.api.call

/** Submits one feedback entry keyed by [key]. */
fun interface SubmitFeedbackCoroutine {
    suspend fun submit(key: Any?)
}
