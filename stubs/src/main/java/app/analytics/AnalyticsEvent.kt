// Stand-in for the unserved com.ketch downloader: its download engine, which the app reaches as
// `analytics` and `downloadManager` of DownloadRepository. Only what the app's code calls.
package app.analytics

import android.content.Context
import androidx.work.WorkManager
import downloader.DownloadCallback
import downloader.DownloadItem
import downloader.DownloadStatus
import downloader.RetryPolicy
import downloader.generateDownloadId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads over HTTP into `<path>/<fileName>.temp` and renames the file when it is complete. A
 * paused or failed download resumes from the bytes already written (HTTP Range). Items live as
 * long as the process. Each transfer runs as WorkManager work ([DownloadWorker]), as the
 * library's do, so it starts after download() has returned its id.
 */
class AnalyticsEvent(
    val context: Context,
    private val retryPolicy: RetryPolicy,
    private val callback: DownloadCallback?
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val workManager: WorkManager get() = WorkManager.getInstance(context)

    private val state = MutableStateFlow<Map<Int, DownloadItem>>(emptyMap())
    private val changes = MutableSharedFlow<Map<Int, DownloadItem>>(1, Int.MAX_VALUE).apply { tryEmit(emptyMap()) }

    /** Every state of the items in turn, none skipped, as the library's database flow gives them. */
    val items: Flow<Map<Int, DownloadItem>> = changes

    fun enqueue(url: String, path: String, fileName: String, metaData: Map<String, String>): Int {
        val id = generateDownloadId(url, path, fileName)
        update(DownloadItem(id, url, path, fileName, metaData, DownloadStatus.QUEUED))
        start(id)
        return id
    }

    fun resume(id: Int) {
        if (state.value[id]?.status in listOf(DownloadStatus.PAUSED, DownloadStatus.FAILED)) start(id)
    }

    fun pause(id: Int) {
        stop(id)
        state.value[id]?.takeIf { it.status == DownloadStatus.QUEUED || it.status == DownloadStatus.PROGRESS }
            ?.let { update(it.copy(status = DownloadStatus.PAUSED, speed = 0f)) }
    }

    fun pauseAll() = state.value.keys.forEach { pause(it) }

    fun cancel(id: Int) {
        stop(id)
        val item = state.value[id] ?: return
        deleteFiles(item)
        update(item.copy(status = DownloadStatus.CANCELLED, downloaded = 0L, progress = 0, speed = 0f))
    }

    fun remove(id: Int, deleteFiles: Boolean) {
        stop(id)
        val item = state.value[id] ?: return
        if (deleteFiles) deleteFiles(item)
        set(state.value - id)
    }

    /**
     * Stops every running download and forgets every item (as on logout); finished files stay,
     * the partial `.temp` files of unfinished ones are deleted.
     */
    suspend fun clearDownloadProgress() {
        val all = synchronized(this) { state.value.values.toList().also { set(emptyMap()) } }
        all.forEach { stop(it.id) }
        all.filter { it.status != DownloadStatus.SUCCESS }.forEach { File(it.path, it.fileName + ".temp").delete() }
    }

    /** Suspending form of [remove] with its files, for callers on the engine's scope. */
    suspend fun removeDownload(id: Int) = remove(id, deleteFiles = true)

    init {
        running = this
    }

    private fun start(id: Int) {
        val work = androidx.work.OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInputData(androidx.work.workDataOf("id" to id)).build()
        workManager.enqueueUniqueWork("download-$id", androidx.work.ExistingWorkPolicy.REPLACE, work)
    }

    private fun stop(id: Int) = workManager.cancelUniqueWork("download-$id")

    private fun update(item: DownloadItem) = set(state.value + (item.id to item))

    private fun set(items: Map<Int, DownloadItem>) = synchronized(this) {
        state.value = items
        changes.tryEmit(items)
    }

    private fun deleteFiles(item: DownloadItem) {
        File(item.path, item.fileName).delete()
        File(item.path, item.fileName + ".temp").delete()
    }

    suspend fun run(id: Int) {
        var item = state.value[id] ?: return
        val temp = File(item.path, item.fileName + ".temp")
        try {
            temp.parentFile?.mkdirs()
            val done = if (temp.exists()) temp.length() else 0L
            val connection = URL(item.url).openConnection() as HttpURLConnection
            connection.connectTimeout = retryPolicy.connectTimeoutMs.toInt()
            connection.readTimeout = retryPolicy.readTimeoutMs.toInt()
            if (done > 0) connection.setRequestProperty("Range", "bytes=$done-")
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("HTTP $code")
            // A server that ignores the range sends the whole file again.
            val append = code == HttpURLConnection.HTTP_PARTIAL
            var downloaded = if (append) done else 0L
            val length = connection.contentLengthLong
            val total = if (length < 0) -1L else length + downloaded
            val started = System.currentTimeMillis()
            val startBytes = downloaded
            item = item.copy(status = DownloadStatus.PROGRESS, total = total, downloaded = downloaded)
            update(item)
            var reported = System.currentTimeMillis()
            connection.inputStream.use { input ->
                FileOutputStream(temp, append).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (currentCoroutineContext().isActive) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        val elapsed = (System.currentTimeMillis() - started).coerceAtLeast(1L)
                        item = item.copy(
                            downloaded = downloaded,
                            progress = if (total > 0) (downloaded * 100 / total).toInt() else 0,
                            speed = (downloaded - startBytes).toFloat() / elapsed
                        )
                        if (state.value[id]?.status != DownloadStatus.PROGRESS) return
                        if (System.currentTimeMillis() - reported >= REPORT_INTERVAL_MS) {
                            update(item)
                            reported = System.currentTimeMillis()
                        }
                    }
                }
            }
            delay(REPORT_INTERVAL_MS - (System.currentTimeMillis() - reported))
            temp.renameTo(File(item.path, item.fileName))
            update(item.copy(status = DownloadStatus.SUCCESS, total = downloaded, progress = 100, speed = 0f))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            callback?.onLog("Downloader", "download $id failed", e)
            update(item.copy(status = DownloadStatus.FAILED, speed = 0f, reason = e.message ?: e.toString()))
        }
    }

    companion object {
        /** States are reported at most this often, the last one too, so each collector sees each one. */
        const val REPORT_INTERVAL_MS = 300L

        /** The engine of the app's downloader, which the download work runs on. */
        @Volatile
        var running: AnalyticsEvent? = null
    }
}

/** The WorkManager work of one transfer: input "id" is the download id. */
class DownloadWorker(context: Context, params: androidx.work.WorkerParameters) : androidx.work.CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        AnalyticsEvent.running?.run(inputData.getInt("id", 0))
        return Result.success()
    }
}
