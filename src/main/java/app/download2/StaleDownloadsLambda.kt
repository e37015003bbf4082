/*
 * Purges every download whose lastModified is at or before a cutoff. Matching rows are read
 * oldest-queued first, and then each one goes through the same steps in turn: cancel its tagged
 * work, delete its file and ".temp" sibling, delete its row, and clear its two notifications.
 */
package app.download2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import app.analytics.AnalyticsEvent
import app.download.DeleteDownloadCallable
import app.download.DownloadQuery
import com.ketch.internal.database.DownloadEntity
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import java.io.File
import zf.database
import zf.findById

/** Removes every download last modified at or before [timestamp], with its files. */
class StaleDownloadsLambda(
    private val owner: zf.k8,
    private val timestamp: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = owner.dao
        // The comparison is inclusive, so a row modified exactly at timestamp is removed.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM downloads WHERE lastModified <= ? ORDER BY timeQueued ASC",
            1
        )
        query.bindLong(1, timestamp)
        val signal = CancellationSignal()
        // The read runs outside a transaction. If no rows match, the loop below does nothing.
        val result = CoroutinesRoom.execute(dao.database, false, signal, DownloadQuery(dao, query, 3))
        val deleteFiles: Boolean = true

        for (item in result as Iterable<*>) {
            val entity: DownloadEntity = item as DownloadEntity
            owner.workManager.cancelAllWorkByTag(entity.id.toString())

            // Each row is read again by id, so the paths come from the stored row at this moment.
            // If that row is gone, file deletion is skipped, but the row delete and the
            // notification cancels still run.
            val stored: DownloadEntity? = owner.dao.findById(entity.id)
            val path: String? = stored?.path
            val fileName: String? = stored?.fileName
            if (path != null && fileName != null && deleteFiles) {
                val file: File = File(path, fileName)
                if (file.exists()) {
                    file.delete()
                }
                // The temp path is the full file path plus ".temp".
                val tempFile: File = File("${file.absolutePath}.temp")
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }

            val currentDao = owner.dao
            // Each row is deleted in its own write transaction, so a failure partway through
            // leaves the earlier rows already removed.
            CoroutinesRoom.execute(currentDao.database, true, DeleteDownloadCallable(currentDao, entity.id))

            // Both entity.id and entity.id + 1 are cancelled, matching the two notifications each
            // download uses.
            NotificationManagerCompat.from(owner.context)
                .cancel(entity.id)
            NotificationManagerCompat.from(owner.context)
                .cancel(entity.id + 1)
        }
    }
}
