package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Started by NetworkStateCallback kind 1 when the screen's network is lost. It waits a short grace
 * period; if no network came back in the meantime (isPending is set again by onAvailable), the
 * screen reports the network error. Cancelled with the screen's scope.
 */
class NetworkLostTask(
    val activity: BaseActivity,
    val continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(GRACE_MS)
        if (!activity.isPending && !activity.isFinishing && !activity.isDestroyed) {
            activity.onNetworkError()
        }
    }

    companion object {
        const val GRACE_MS = 2000L
    }
}
