// Stand-in for the unserved downloader library's internal download manager (its context, work manager, DAO and per-download operations), which the decompiler's lambdas in app.download2 run on; only the library's own code builds those lambdas.
package zf

import android.content.Context
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.WorkManager
import app.download.DownloadCoordinator
import app.download.DownloadQuery
import com.ketch.internal.database.DownloadEntity

interface k8 {
    val context: Context
    val workManager: WorkManager
    val dao: DownloadCoordinator
    suspend fun handleDownload(id: Int)
    suspend fun processDownload(id: Int)
    suspend fun updateDownload(id: Int)
    suspend fun resolveDownload(id: Int)
}

/** The DAO's database: the coordinator keeps it as its delegate. */
val DownloadCoordinator.database: RoomDatabase
    get() = delegate as RoomDatabase

/** Reads one row by id, or null when it is gone. */
suspend fun DownloadCoordinator.findById(id: Int): DownloadEntity? {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM downloads WHERE id = ?", 1)
    query.bindLong(1, id.toLong())
    return CoroutinesRoom.execute(database, false, CancellationSignal(), DownloadQuery(this, query, 4)) as DownloadEntity?
}
