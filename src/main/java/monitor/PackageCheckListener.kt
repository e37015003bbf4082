package monitor

import app.download3.DownloadManagerHelper
import app.download3.DownloadTask
import com.bumptech.glide.logErrorWithTag
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs right after a download was handed to the downloader: the row that
 * DownloadManagerHelper.saveToDatabase inserted with download id -1 gets the downloader's id and
 * file name, so the status updaters can find it by id. [completion] is kept for the caller's
 * signature and unused.
 */
class PackageCheckListener(
    private val manager: DownloadManagerHelper,
    private val downloadId: Int,
    private val task: DownloadTask,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val user = com.bumptech.glide.user
        if (user.id.isEmpty()) return
        val episode = task.episodes.getOrNull(task.currentIndex) ?: return
        val dao = manager.downloadVideoDao
        val row = dao.getPendingPauseDownloadVideoWithMovieIdAndResolution(user.id.toInt(), task.movieId, episode.resolution)
            .firstOrNull { it.episodeId == episode.episodeId && it.downLoadId == -1L }
        if (row == null) {
            "No download row for movie ${task.movieId}".logErrorWithTag("Download Manager Helper")
            return
        }
        dao.updateDownloadVideo(row.copy(downLoadId = downloadId.toLong(), fileName = episode.title))
    }
}
