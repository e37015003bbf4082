package app.ui2

import com.lorrovia.yatha.activities.SportDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Started by NetworkStateCallback kind 5 whenever the sport detail screen's network becomes
 * available: it runs the first commit's SportDetailCoroutine variant 0, which skips the first
 * availability (the one reported as the callback is registered, while firstLaunch is set) and on a
 * later one, after 1.5 s, sends the watch request again so the playing item resumes
 * (pendingResume). The full video itself starts from the Watch button (SportDetailClickListener
 * kind 10).
 */
class SportDetailNetworkTask(
    val activity: SportDetailActivity,
    val continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = SportDetailCoroutine(activity, 0).run()
}
