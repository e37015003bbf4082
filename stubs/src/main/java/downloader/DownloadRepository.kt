// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

import android.content.Context
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** ServiceProvider names the downloader `Downloader`; the rest of the app names it DownloadRepository. */
typealias Downloader = DownloadRepository

/**
 * The app-wide downloader, made once by DownloaderBuilder.build() from the application context.
 * It keeps the settings it was built with and hands the work to its engine ([downloadManager]).
 */
class DownloadRepository internal constructor(
    val context: Context,
    val retryPolicy: RetryPolicy,
    val notificationConfig: NotificationConfig?,
    val callback: DownloadCallback?
) {
    /** The engine that runs the downloads; the app reaches it under all three names. */
    val downloadManager = AnalyticsEvent(context, retryPolicy, callback)
    val analytics: AnalyticsEvent get() = downloadManager
    val dataSource: AnalyticsEvent get() = downloadManager

    /**
     * Queues [url] for download to [path]/[fileName] and returns its id, which is the same for the
     * same url, path and file name. [extra] is kept with the item; [foregroundClassName] names the
     * screen a download notification would open.
     */
    fun download(
        url: String,
        path: String,
        fileName: String,
        foregroundClassName: String? = null,
        extra: HashMap<String, String> = HashMap()
    ): Int = downloadManager.enqueue(url, path, fileName, extra)

    fun pause(id: Int) = downloadManager.pause(id)

    fun pauseAll() = downloadManager.pauseAll()

    /** Continues a paused or failed download from the bytes already written. */
    fun resume(id: Int) = downloadManager.resume(id)

    /** Stops the download and deletes what it wrote; the item stays, as CANCELLED. */
    fun cancel(id: Int) = downloadManager.cancel(id)

    /** Forgets a finished item; its file stays, for playing offline. */
    fun clearDownload(id: Long) = removeDownloadInfo(id)

    /** Forgets the item but keeps its files. */
    fun removeDownloadInfo(id: Long) = downloadManager.remove(id.toInt(), deleteFiles = false)

    fun getDownloadsByStatus(status: DownloadStatus): Flow<List<DownloadItem>> =
        downloadManager.items.map { all -> all.values.filter { it.status == status } }

    companion object {
        /** Forgets the item and deletes its files. */
        fun removeDownload(downloader: DownloadRepository, id: Long) = downloader.downloadManager.remove(id.toInt(), deleteFiles = true)
    }
}

/** The id of a download: the same url, path and file name always give the same id. */
fun generateDownloadId(url: String, path: String, fileName: String): Int = (url + path + fileName).hashCode()
