package app.ui2

import app.api.call.DownloadProgressUpdater
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.bumptech.glide.e_2
import kotlinx.coroutines.delay
import li.l0_2
import v1.p0
import v1.p_2

/**
 * variant selects the branch: 0 sends a watch request after a delay, 1 collects the download flow,
 * and any other value passes activity, p_2.RESUMED and a block that runs variant 1 to p0.i.
 */
class SportDetailCoroutine(private val activity: SportDetailActivity, private val variant: Int) {

    suspend fun run() {
        when (variant) {
            0 -> {
                delay(1500)

                // When firstLaunch is set, no request is sent and the flag is cleared, so a later
                // run of this branch can send one.
                if (activity.player != null && !activity.inPipMode && !activity.firstLaunch) {
                    activity.movie?.let {
                        activity.pendingResume = true

                        val user = e_2.o()

                        // The user's own sessionId is used when non-empty; otherwise both session
                        // fields come from e_2.k() and e_2.l() together.
                        val request = if (user.sessionId.isNotEmpty()) {
                            PlayWatchRequest(
                                contentId = it.id,
                                sessionId = user.sessionId,
                                sessionEndTime = user.sessionEndTime
                            )
                        } else {
                            PlayWatchRequest(
                                contentId = it.id,
                                sessionId = e_2.k(),
                                sessionEndTime = e_2.l()
                            )
                        }
                        activity.playWatchViewModel.playWatch(request)
                    }
                } else {
                    activity.firstLaunch = false
                }
            }

            1 -> {

                // movie must be non-null here or the !! throws.
                val flow = activity.downloadVideoDao.getDownloadVideoByUserIdWithFlow(
                    activity.movie!!.id,
                    activity.userId
                )
                l0_2.g(
                    flow,
                    DownloadProgressUpdater(activity, null, 7)
                )
            }

            else -> {
                p0.i(
                    activity, p_2.RESUMED
                ) { SportDetailCoroutine(activity, 1).run() }
            }
        }
    }
}
