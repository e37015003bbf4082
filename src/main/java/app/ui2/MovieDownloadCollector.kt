/*
 * Feeds one video's download record for the logged-in user from the DAO into the movie detail
 * screen's download button.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.api.call.DownloadProgressUpdater
import com.lorrovia.yatha.activities.MovieDetailActivity
import kotlinx.coroutines.flow.collectLatest

class MovieDownloadCollector(val kind: Int, val activity: MovieDetailActivity, val videoId: Int) {
    private suspend fun collectDownloads() {
            // collectLatest drops handling of a stale record once a newer one arrives.
            activity.downloadVideoDao.getDownloadVideoByUserIdWithFlow(videoId, activity.loggedInUserId).collectLatest(
                DownloadProgressUpdater.bindMovieDownloadButton(activity)
            )
    }

    suspend fun start() {
        when (kind) {
            // Kind 0 collects without lifecycle gating; other kinds collect only while RESUMED,
            // restarting on each resume.
            0 -> collectDownloads()
            else -> activity.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectDownloads() }
        }
    }
}
