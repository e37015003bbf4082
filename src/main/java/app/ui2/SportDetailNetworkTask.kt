package app.ui2

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.network.request.PlayWatchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Started by NetworkStateCallback kind 5 when the sport detail screen's network becomes
 * available: like the other detail screens (CoroutineTask kinds 4-7), it waits 1.5 s and then
 * reports the watch of the playing sport, unless the screen is in picture-in-picture mode or has
 * no player. Guests report with the CDN session id and end time.
 */
class SportDetailNetworkTask(
    val activity: SportDetailActivity,
    val continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        if (activity.player == null || activity.inPipMode) return
        val sportId = activity.sportDetail?.id ?: return
        val session = user
        val request = if (session.sessionId.isNotEmpty()) {
            PlayWatchRequest(sportId, sessionId = session.sessionId, sessionEndTime = session.sessionEndTime)
        } else {
            PlayWatchRequest(sportId, sessionId = getCdnSessionId(), sessionEndTime = getGuestSessionEndTime())
        }
        activity.playWatchViewModel.reportWatch(request)
    }
}
