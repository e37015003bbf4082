/*
 * Runs as a coroutine block. Any mode other than 0 runs a mode 0 instance each time the activity
 * reaches STARTED and cancels it when the activity drops below that state. Mode 0 streams the
 * user's offline downloads from the DAO to the screen.
 */
package app.ui2

import com.bumptech.glide.user
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.api.call.DownloadProgressUpdater
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OfflineWatchingSuspendLambda(
    private val activity: OfflineWatchingActivity,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // the current user's id, only when it is a number
                val id = user.id
                // A null, blank or non-numeric id gives null; for example, " 42 " trims to "42"
                // and becomes 42.
                val userId = id?.trim()?.toString()?.toIntOrNull()
                if (userId == null) {
                    OfflineWatchingActivity.updateDownloadList(activity, emptyList())
                } else {
                    val allOfflineDownloadVideoWithFlow =
                        activity.getDownloadDao().getAllOfflineDownloadVideoWithFlow(userId)
                    // collectLatest cancels the handling of an older list when a newer one
                    // arrives, so a slow update never overwrites fresher data.
                    allOfflineDownloadVideoWithFlow.collectLatest(DownloadProgressUpdater.showOfflineDownloads(activity))
                }
            }
            else -> activity.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                OfflineWatchingSuspendLambda(activity, 0),
            )
        }
    }
}
