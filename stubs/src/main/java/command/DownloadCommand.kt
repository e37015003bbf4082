// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package command

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The downloader's per-download command, run on its engine's scope; [variant] 3 resumes [downloadId]. */
class DownloadCommand(
    private val manager: AnalyticsEvent,
    private val downloadId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 3) manager.resume(downloadId)
    }
}
