/*
 * A suspend block launched by DownloadOptionSheet2, where caseIndex picks one job. Indexes 0 and 1
 * watch the stored download record for the sheet's episode. Indexes 2 to 5 wait for the host's
 * delay and then send a pause or resume request for SD or HD.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.download.DownloadStatus
import app.download.VideoQuality
import com.bumptech.glide.user
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class DownloadStatusCoroutine (private val host: DownloadOptionSheet2, private val caseIndex:Int) : suspend (CoroutineScope) -> Unit {
    /** The form the sheet launches with: the continuation slot is unused. */
    constructor(host: DownloadOptionSheet2, continuation: Any?, caseIndex: Int) : this(host, caseIndex)

    override suspend fun invoke(scope: CoroutineScope) {
        // Any index above 4 runs resumeHd.
        when(caseIndex) {
            0-> collectDownloadStatus()
            // The collection is cancelled whenever the host drops below STARTED and starts again
            // from scratch when it returns to STARTED.
            1-> host.repeatOnLifecycle(Lifecycle.State.STARTED) { collectDownloadStatus() }
            2-> pauseSd()
            3-> resumeSd()
            4-> pauseHd()
            else-> resumeHd()
        }
    }

    /**
     * With collectLatest, a new emission cancels a handler that is still running. An empty list
     * reaches the host as null through lastOrNull.
     */
    private suspend fun collectDownloadStatus() {
        host.mDownloadVideoDao.getDownloadVideoByMovieIdAndEpisodeIdWithFlow(
            user.id.toInt(),
            host.seriesId,
            host.episode.id
        ).collectLatest { list ->
            host.handleDownloadStatus(list.lastOrNull())
        }
    }

    private suspend fun pauseSd() {
        delay(host.delayMillis)
        host.requestDownload(VideoQuality.SD, DownloadStatus.PAUSED)
        host.atomYathaDownloadManagerHelper.resumeDownloads(host.seriesId, "SD")
    }

    private suspend fun resumeSd() {
        delay(host.delayMillis)
        resumeWith(VideoQuality.SD)
    }

    private suspend fun pauseHd() {
        delay(host.delayMillis)
        host.requestDownload(VideoQuality.HD, DownloadStatus.PAUSED)
        host.atomYathaDownloadManagerHelper.resumeDownloads(host.seriesId, "HD")
    }

    private suspend fun resumeHd() {
        delay(host.delayMillis)
        resumeWith(VideoQuality.HD)
    }

    /**
     * When seriesActivity is null, only the request is recorded and no download starts. Otherwise
     * the quality is set and downloadAll is set to false before startCurrentEpisodeDownload is
     * called.
     */
    private fun resumeWith(quality: VideoQuality) {
        host.requestDownload(quality, DownloadStatus.RESUME)
        host.seriesActivity?.let {
            it.resolutionType = quality
            it.downloadAll = false
            it.startCurrentEpisodeDownload()
        }
    }
}
