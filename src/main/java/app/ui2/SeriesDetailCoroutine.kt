/*
 * Acts as a suspend block that collects a series' download records for the activity's user and
 * passes each emission to the progress binder. Type 0 collects directly. Any other type wraps a
 * new type-0 instance in repeatOnLifecycle, so collection starts whenever the activity reaches
 * STARTED and is cancelled whenever it drops below that state.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.lorrovia.yatha.activities.SeriesDetailActivity
import app.api.call.DownloadProgressUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SeriesDetailCoroutine(
    val activity: SeriesDetailActivity,
    val seriesId: Int,
    val type: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            0 -> {
                val flow =
                    activity.downloadVideoDao.getDownloadVideoByUserIdWithFlow(
                        seriesId,
                        activity.userId
                    )
                // collectLatest cancels handling of a previous list once a newer one is emitted.
                flow.collectLatest(DownloadProgressUpdater.bindSeriesDownloads(activity))
            }
            else -> {
                // Collects the download state only while the activity is at least started.
                activity.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    SeriesDetailCoroutine(activity, seriesId, 0)
                )
            }
        }
    }
}
