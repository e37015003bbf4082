/*
 * Runs one coroutine job for a SportDetailActivity, with the branch fixed by variant. The watch
 * branch reads and mutates the activity flags firstLaunch and pendingResume, and hands its request
 * to playWatchViewModel. The download branch suspends while it feeds the DAO flow into a
 * download-button binding. The lifecycle branch only restarts that download branch.
 */
package app.ui2

import app.api.call.DownloadProgressUpdater
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import kotlinx.coroutines.delay
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * variant selects the branch: 0 sends a watch request after a delay, 1 collects the download flow,
 * and any other value runs variant 1 each time activity is resumed (repeatOnLifecycle RESUMED).
 */
class SportDetailCoroutine(private val activity: SportDetailActivity, private val variant: Int) {

    suspend fun run() {
        when (variant) {
            0 -> {
                // The 1500 ms wait comes before any check, so the conditions see the activity's
                // state after the delay.
                delay(1500)

                // A null movie inside this branch skips the request silently and leaves
                // firstLaunch unchanged.
                if (activity.player != null && !activity.inPipMode && !activity.firstLaunch) {
                    activity.movie?.let {
                        activity.pendingResume = true

                        // Reading user once makes the emptiness check and both request fields come
                        // from the same value.
                        val user = user

                        // The user's own sessionId is used when non-empty; otherwise both session
                        // fields come from getCdnSessionId() and getGuestSessionEndTime() together.
                        val request = if (user.sessionId.isNotEmpty()) {
                            PlayWatchRequest(
                                movieId = it.id,
                                sessionId = user.sessionId,
                                sessionEndTime = user.sessionEndTime
                            )
                        } else {
                            PlayWatchRequest(
                                movieId = it.id,
                                sessionId = getCdnSessionId(),
                                sessionEndTime = getGuestSessionEndTime()
                            )
                        }
                        // pendingResume is already true when the request is sent.
                        activity.playWatchViewModel.playWatch(request)
                    }
                } else {
                    // Reached with a null player, in PiP, or on first launch, and the flag is
                    // cleared each time. So after one skip, the next qualifying run sends the
                    // request.
                    activity.firstLaunch = false
                }
            }

            1 -> {

                // The movie!! throws if movie is null when this branch starts.
                val flow = activity.downloadVideoDao.getDownloadVideoByUserIdWithFlow(
                    activity.movie!!.id,
                    activity.loginUserId
                )
                // collect suspends until the flow ends or the coroutine is cancelled.
                flow.collect(
                    DownloadProgressUpdater.bindSportDownloadButton(activity)
                )
            }

            else -> {
                // A fresh variant-1 run starts each time RESUMED is reached and is cancelled when
                // the activity leaves RESUMED. This call suspends until the lifecycle is
                // destroyed.
                activity.repeatOnLifecycle(
                    Lifecycle.State.RESUMED
                ) { SportDetailCoroutine(activity, 1).run() }
            }
        }
    }
}
