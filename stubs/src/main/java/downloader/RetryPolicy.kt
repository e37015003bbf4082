// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

/**
 * Connection and read timeouts, in milliseconds, for every download the Downloader starts.
 */
class RetryPolicy(val connectTimeoutMs: Long, val readTimeoutMs: Long)
