// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

/**
 * Receives the downloader's log lines: a tag, the message and, for failures, the cause.
 */
fun interface DownloadCallback {
    fun onLog(tag: String, message: String, error: Throwable?)
}
