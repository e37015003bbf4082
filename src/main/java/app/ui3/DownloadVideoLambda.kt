package app.ui3

import app.api.call.DownloadProgressUpdater
import com.bumptech.glide.SessionUtils
import li.FlowKt
import v1.LifecycleState
import v1.ViewModelScopeKt

class DownloadVideoLambda(
    val owner: DownloadOptionDialog,
    val stepIndex: Int
) {
    suspend fun invoke() {
        when (stepIndex) {
            0 -> {
                val flow = owner.downloadVideoDao.getDownloadVideoByMovieIdWithFlow(
                    SessionUtils.getUser().id.toInt(),
                    owner.seriesId
                )
                // Every emission goes to a DownloadProgressUpdater bound to owner. This call
                // suspends until the flow completes or is cancelled.
                FlowKt.collect(
                    flow,
                    DownloadProgressUpdater(owner, null, 10)
                )
            }
            else -> {
                // Any stepIndex other than 0 runs step 0 inside owner's lifecycle at STARTED,
                // instead of collecting directly.
                ViewModelScopeKt.repeatOnLifecycle(
                    owner,
                    LifecycleState.STARTED
                ) { DownloadVideoLambda(owner, 0).invoke() }
            }
        }
    }
}
