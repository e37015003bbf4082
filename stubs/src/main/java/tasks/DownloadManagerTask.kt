// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package tasks

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The downloader's engine-wide task, run on its scope; [variant] 9 pauses every download. */
class DownloadManagerTask(
    private val manager: AnalyticsEvent,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 9) manager.pauseAll()
    }
}
