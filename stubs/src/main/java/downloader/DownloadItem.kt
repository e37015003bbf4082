// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

/**
 * One download as the downloader reports it: [progress] in percent, [total] and the bytes so far
 * in bytes, [speed] in bytes per millisecond.
 */
data class DownloadItem(
    val id: Int,
    val url: String,
    val path: String,
    val fileName: String,
    val metaData: Map<String, String>,
    val status: DownloadStatus,
    val total: Long = 0L,
    val downloaded: Long = 0L,
    val progress: Int = 0,
    val speed: Float = 0f,
    val reason: String = ""
)
