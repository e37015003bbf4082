package app.api.call

import analytics.AnalyticsTracker
import android.content.Context
import app.core.DatastoreHelper
import app.home.RepositoryViewModel
import com.lorrovia.yatha.network.request.SaveNotificationRequest
import com.lorrovia.yatha.network.request.UpdateVpnDetectionRequest
import crash.CrashReporter
import notification.NotificationAction
import app.shorts2.ShortsRepository

/**
 * Merged coroutine bodies, chosen by kind:
 * 4: (ShortsRepository, UpdateVpnDetectionRequest) sends the VPN detection setting
 *    (yatha-common/api/vpnDetectionSetting/updateVpnDetection) and returns the response.
 * 8: a collector of the "downloads" work-info lists; each list is only passed through (the
 *    download screens read WorkManager themselves).
 * The named form reports a push notification's VIEW/CLICK action through saveNotification.
 */
class DownloadCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    constructor(target: Any?, continuation: Any?, kind: Int) : this(target, null, continuation, kind)

    private var context: Context? = null
    private var notiId: Int = -1
    private var actionName: NotificationAction = NotificationAction.VIEW
    private var apiManager: CrashReporter? = null
    private var preferences: DatastoreHelper? = null
    private var analyticsTracker: AnalyticsTracker? = null

    /** The notification form, as MyNotificationService builds it. */
    constructor(
        context: Context,
        notiId: Int,
        actionName: NotificationAction,
        apiManager: CrashReporter,
        preferences: DatastoreHelper,
        analyticsTracker: AnalyticsTracker,
    ) : this(null, null, null, -1) {
        this.context = context
        this.notiId = notiId
        this.actionName = actionName
        this.apiManager = apiManager
        this.preferences = preferences
        this.analyticsTracker = analyticsTracker
    }

    override suspend fun invoke(value: Any?): Any? = when (kind) {
        4 -> {
            val repository = target as ShortsRepository
            repository.apiService.updateVpnDetection(argument as UpdateVpnDetectionRequest)
        }
        8 -> value
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    /** Reports this notification's action (VIEW when shown); failures are dropped. */
    suspend fun onNotificationViewAction() {
        val api = apiManager ?: return
        try {
            api.apiService.saveNotification(SaveNotificationRequest(notiId, actionName.value))
        } catch (e: Exception) {
        }
    }
}
