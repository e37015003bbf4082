package errors

/** Receives a failure reported through BannerEventForwarder's fallback kind. */
interface ErrorHandler {
    fun handleError(error: Throwable?)
}
