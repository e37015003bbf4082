/*
 * Runs one per-download operation on the manager, chosen by an integer selector. Selectors 0, 2
 * and 3 each make a single manager call, and any value other than 0 to 3 falls through to
 * resolveDownload. Selector 1 removes a download in a fixed order: cancel its tagged work, delete
 * its file and ".temp" sibling, clear two notifications, then delete the database row.
 */
package app.download2

import androidx.room.CoroutinesRoom
import app.analytics.AnalyticsEvent
import app.download.DeleteDownloadCallable
import com.ketch.internal.database.DownloadEntity
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import java.io.File
import zf.database
import zf.findById

/** Coroutine body running one of the manager's per-download operations, chosen by [variant]. */
class DeleteDownloadLambda(
    private val manager: zf.k8,
    private val downloadId: Int,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                manager.handleDownload(downloadId)
            }

            1 -> {
                // Work is matched by the id's decimal text, so id 42 cancels every job tagged
                // "42".
                manager.workManager.cancelAllWorkByTag(downloadId.toString())
                // The row is read before it is deleted below, because its path and file name are
                // needed to find the files on disk.
                val entity: DownloadEntity? = manager.dao.findById(downloadId)
                val path: String? = entity?.path
                val fileName: String? = entity?.fileName

                if (path != null && fileName != null) {
                    val file: File = File(path, fileName)
                    if (file.exists()) {
                        file.delete()
                    }
                    // The temp file name is the full file path plus ".temp", so /d/a.mp4 pairs
                    // with /d/a.mp4.temp.
                    val tempFile: File = File("${file.absolutePath}.temp")
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                }

                // Each download uses two notification ids, so id 7 clears notifications 7 and 8.
                NotificationManagerCompat.from(manager.context)
                    .cancel(downloadId)
                NotificationManagerCompat.from(manager.context)
                    .cancel(downloadId + 1)

                val dao = manager.dao
                // Row deletion runs last, inside a write transaction.
                CoroutinesRoom.execute(dao.database, true, DeleteDownloadCallable(dao, downloadId))
            }

            2 -> {
                manager.processDownload(downloadId)
            }

            3 -> {
                manager.updateDownload(downloadId)
            }

            else -> {
                manager.resolveDownload(downloadId)
            }
        }
    }
}
