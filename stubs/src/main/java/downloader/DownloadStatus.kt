// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

/** Where a download stands. */
enum class DownloadStatus { QUEUED, PROGRESS, SUCCESS, CANCELLED, FAILED, PAUSED }
