/*
 * Runs one download job for a DownloadOptionSheet, picked by the kind number given at
 * construction. One job collects the movie's stored download rows for the current user. The others
 * wait the sheet's delay, save an SD or HD paused or resumed status, then pass the movie or a
 * resolution URL on. Every job reads its data from the outer sheet, so the sheet's DAO,
 * repository, movie id, delay and resolution list must be ready before invoke runs.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.api.call.DownloadProgressUpdater
import app.download.DownloadStatus
import app.download.VideoQuality
import com.bumptech.glide.user
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class DownloadCoroutine(private val outer: DownloadOptionSheet, private val continuation: Any? = null, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {

    /**
     * Feeds each emission to the collector that DownloadProgressUpdater builds for the sheet;
     * collect suspends until the flow completes or the coroutine is cancelled.
     */
    suspend fun loadDownloads() {
        outer.downloadDao.getDownloadVideoByUserIdWithFlow(
            outer.movieId,
            user.id.toInt()
        ).collect(DownloadProgressUpdater.bindDownloadViewsCompact(outer))
    }

    suspend fun pauseSd() {
        // Because the wait comes first and delay is cancellable, cancelling the job here saves
        // nothing.
        delay(outer.delayMillis)
        outer.run{saveDownload(VideoQuality.SD, DownloadStatus.PAUSED)}
        outer.repository.resumeDownloads(outer.movieId, VideoQuality.SD.name)
    }

    suspend fun pauseHd() {
        delay(outer.delayMillis)
        outer.run{saveDownload(VideoQuality.HD, DownloadStatus.PAUSED)}
        outer.repository.resumeDownloads(outer.movieId, VideoQuality.HD.name)
    }

    suspend fun resumeSd() {
        delay(outer.delayMillis)
        outer.run{saveDownload(VideoQuality.SD, DownloadStatus.RESUME)}
        // Uses the first resolution entry, so an empty resolutionList throws
        // IndexOutOfBoundsException.
        outer.callbacks?.onError(outer.resolutionList[0].downloadUrl)
    }

    suspend fun resumeHd() {
        delay(outer.delayMillis)
        outer.run{saveDownload(VideoQuality.HD, DownloadStatus.RESUME)}
        // Resumes the HD entry that the HD pick (DownloadClickListener type 6) started.
        outer.resolutionList.firstOrNull { it.typeDescription == "HD" }?.let { outer.callbacks?.onOpen(it.downloadUrl) }
    }

    suspend fun loadDownloadsOrNull() {
        // Starts loadDownloads on each move to STARTED and cancels it below that, returning only
        // once the lifecycle is destroyed.
        outer.repeatOnLifecycle(Lifecycle.State.STARTED) {
            loadDownloads()
        }
    }

    /**
     * Runs the job picked by kind: 1 follows the stored downloads of the movie while the sheet is
     * started, 2 and 4 pause SD and HD, 3 and 5 resume them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any other kind, including the default 0, collects without the lifecycle guard.
        when (kind) {
            1 -> loadDownloadsOrNull()
            2 -> pauseSd()
            3 -> resumeSd()
            4 -> pauseHd()
            5 -> resumeHd()
            else -> loadDownloads()
        }
    }
}
