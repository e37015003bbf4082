package app.api.call

import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import app.ui2.IntentFactory
import kotlinx.coroutines.CoroutineScope

/**
 * A block an activity launches in its lifecycle scope; [kind] selects the work.
 *
 * Kind 11 opens a finished download in the offline player: [host] is the OfflineWatchingActivity
 * that showed its loading dialog, [payload] the DownloadVideoTable row. The dialog is dismissed
 * before the player starts.
 */
class ActivityLaunchBlock(
    private val host: Any,
    private val payload: Any?,
    @Suppress("unused") private val extra: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            11 -> {
                val activity = host as OfflineWatchingActivity
                val table = payload as DownloadVideoTable
                activity.initViews()
                activity.startActivity(IntentFactory.offlinePlayerIntent(activity, table.videoPath, table.fileName))
            }
            else -> throw IllegalArgumentException("Unknown launch block kind $kind")
        }
    }
}
