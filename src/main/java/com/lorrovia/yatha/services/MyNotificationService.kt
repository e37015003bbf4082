/*
 * Receives Firebase Cloud Messaging data messages and turns each non-empty payload into a tappable
 * system notification. The service lazily builds its component manager, then in onCreate pulls the
 * analytics tracker, datastore and crash reporter from the singleton component; onMessageReceived
 * reads these fields, so they must be set first. For each message it picks a destination intent
 * from notificationType and copies routing keys from the payload into it as extras. It then wraps
 * that intent in one for NotificationTapActivity and posts the notification. Side work runs on
 * fire-and-forget IO coroutines (bumping the stored notification count and reporting a view
 * action), followed by a delivery event to Firebase Analytics.
 */
package com.lorrovia.yatha.services

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.NotificationTapActivity
import com.lorrovia.yatha.eventbus.LogoutEvent
import com.bumptech.glide.logInfoWithTag
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import crash.CrashReporter
import componentmanager.ComponentManager
import eh.ComponentManagerHolder
import app.ui2.MediaIntentHelper
import component.ServiceComponentImpl
import notification.NotificationType
import notification.NotificationAction
import analytics.AnalyticsTracker
import app.core.DatastoreHelper
import app.api.call.DownloadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Acts as a ComponentManagerHolder, so the dependency graph is reached through
 * generatedComponent(), and fields are filled by hand in onCreate rather than through constructor
 * injection.
 */
class MyNotificationService : FirebaseMessagingService(), ComponentManagerHolder {
    /**
     * Private monitor that guards creation of componentManager.
     */
    private val componentLock = Any()

    /**
     * Volatile so that a manager published inside the synchronized block is visible to threads
     * that read it on the unlocked fast path.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Guards against filling the injected fields a second time if onCreate is entered again on the
     * same instance.
     */
    private var injected = false

    /**
     * Set in onCreate; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var preferences: DatastoreHelper

    /** The same store as [preferences], under the name the coroutine tasks read. */
    val datastoreHelper: DatastoreHelper get() = preferences
    lateinit var apiManager: CrashReporter

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the second test inside the lock stops two threads that both saw null from each building a
     * manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }


    override fun onCreate() {
        // Injection happens before super.onCreate(), so the fields are ready before any message
        // callback can run.
        if (!injected) {
            injected = true
            // Field injection from the singleton component
            val serviceComponent = generatedComponent() as ServiceComponentImpl
            val singletonComponent = serviceComponent.singletonComponent
            analyticsTracker = AnalyticsTracker(singletonComponent.firebaseAnalyticsProvider.get())
            preferences = singletonComponent.datastoreHelperProvider.get()
            apiManager = CrashReporter(singletonComponent.apiServiceProvider.get())
        }
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val REQ_CODE_123 = 201326592
        // The millisecond clock is narrowed to Int by keeping only its low 32 bits, so the value
        // may be negative. It serves both as the PendingIntent request code and as the
        // notification id, so each message normally gets its own entry instead of replacing the
        // previous one.
        val REQUEST_CODE = System.currentTimeMillis().toInt()
        val data = remoteMessage.data
        "Notification Data: Received $data".logInfoWithTag("Notification service")
        // Messages with an empty data map produce no notification, no count change and no
        // analytics event.
        if (data.isNotEmpty()) {
            val key = "title"
            val key1 = "body"
            // A missing title or body becomes an empty string, so the builder never receives null.
            val strTitle: String = data[key] ?: ""
            val strBody: String = data[key1] ?: ""
            // Big-text style lets a long body expand beyond the single collapsed line.
            val style = NotificationCompat.BigTextStyle()
            style.setBigContentTitle(strTitle)
            style.bigText(strBody)
            val str = getString(R.string.default_notification_channel_id)
            val notiBuilder = NotificationCompat.Builder(this, str)
            val notiSmallIcon = R.drawable.notification_logo
            notiBuilder.setSmallIcon(notiSmallIcon)
            notiBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            notiBuilder.setContentTitle(strTitle)
            // The pattern alternates wait and vibrate times in milliseconds: wait 1s, vibrate 1s,
            // wait 1s, vibrate 1s, wait 1s. On API 26 and above the channel's settings govern
            // sound and vibration instead.
            notiBuilder.setVibrate(longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L))
            notiBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            notiBuilder.setContentText(strBody)
            notiBuilder.setStyle(style)
            notiBuilder.setPriority(1)
            notiBuilder.setAutoCancel(true)
            notiBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            val destinationIntent: Intent
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val taskList =
                activityManager.appTasks
            val appRunning =
                taskList != null && taskList.any { appTask ->
                    appTask.taskInfo.topActivity?.packageName == packageName
                }
            val notiType1 = data["notificationType"]

            // toString() on a missing key gives the text "null", so a payload without
            // notificationType only matches a constant whose value is that text; otherwise it
            // falls through to the MainActivity intent.
            if (notiType1.toString() == NotificationType.GUEST_SIGNUP.type) {
                destinationIntent = MediaIntentHelper.createLoginIntent(
                    this,
                    null,
                    false,
                    true,
                    1,
                    0
                )
            } else {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the task
                // and delivers the extras through onNewIntent instead of stacking a new copy.
                destinationIntent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }

            // Launched without being awaited or cancelled. The count rises for every non-empty
            // message, whatever its type.
            CoroutineScope(Dispatchers.IO).launch {
                preferences.increaseNotificationCount()
            }

            val notiType2 = data["notificationType"]

            when (notiType2.toString()) {
                NotificationType.PROMOTION.type, NotificationType.NORMAL.type, NotificationType.SYSTEM.type,
                NotificationType.TRANSACTION.type -> {

                    // These four types route to the notification detail view; each optional key is
                    // added only when present, so the receiver must handle missing extras.
                    destinationIntent.putExtra("from_noti", "from_noti")
                    val id = data["id"]
                    id?.let { destinationIntent.putExtra("noti_detail_id", it) }
                    val notiCategoryId = data["notiCategoryId"]
                    notiCategoryId?.let { destinationIntent.putExtra("noti_category_id", it) }
                    val notiHistoryFlag = data["notiHistoryFlag"]
                    notiHistoryFlag?.let { destinationIntent.putExtra("noti_history_flag", it) }
                }

                NotificationType.PREMIUM_SUBSCRIPTION.type, NotificationType.PROMO_CODE_SUBSCRIPTION.type, NotificationType.OTP_MOVIE_SUBSCRIPTION.type, NotificationType.OTP_SERIES_SUBSCRIPTION.type -> {
                    // notiType2 is the raw payload value, so the extra carries exactly the string
                    // that matched.
                    notiType2?.let { destinationIntent.putExtra("noti_type", it) }

                    val id = data["detailViewId"]
                    id?.let { destinationIntent.putExtra("noti_detail_view_id", it) }

                    val title = data["detailViewName"]
                    title?.let { destinationIntent.putExtra("noti_detail_view_name", it) }

                    val category = data["categoryId"]
                    category?.let { destinationIntent.putExtra("category_id", it) }
                }

                NotificationType.SHORTS.type -> {
                    // Shadows the outer notiType2 with the same map lookup, so the result is
                    // identical.
                    val notiType2 = data["notificationType"]
                    notiType2?.let { destinationIntent.putExtra("noti_type", it) }

                    val id = data["detailViewId"]
                    id?.let { destinationIntent.putExtra("noti_detail_view_id", it) }

                    val detailEpisodeId = data["detailEpisodeId"]
                    detailEpisodeId?.let {
                        destinationIntent.putExtra(
                            "noti_detail_episode_id",
                            it
                        )
                    }
                }

                NotificationType.NOTIFY_REFERRER.type -> {
                    destinationIntent.putExtra("notification", "notification")
                }

                NotificationType.CONCURRENT_LOGIN.type -> {
                    // Posts the logout event with the body text as its message. A notification is
                    // still built and shown for this type, tapping through to MainActivity.
                    EventBus.getDefault().post(LogoutEvent(strBody))
                }

                // GUEST_SIGNUP is also listed here, so the login intent chosen earlier receives
                // these screen extras as well.
                NotificationType.PARTNER_DETAIL_SCREEN.type, NotificationType.PLAYLIST_SCREEN.type, NotificationType.PACK_PURCHASE_SCREEN.type, NotificationType.SHARE_APP_SCREEN.type, NotificationType.PARTNER_VIEW_ALL.type, NotificationType.PACKAGE_SCREEN.type, NotificationType.LIVE_TV_VIEW_ALL.type, NotificationType.SHARE_APP_BUTTON.type, NotificationType.SEARCH_SCREEN.type, NotificationType.CHECK_IN_REMINDER.type, NotificationType.PURCHASE_SUCCESS.type, NotificationType.PURCHASE_FAIL.type, NotificationType.LOYALTY.type, NotificationType.SPORT.type, NotificationType.MOVIE.type, NotificationType.SERIES.type, NotificationType.GUEST_SIGNUP.type, NotificationType.SUBSCRIPTION_REMINDER.type, NotificationType.SPORT_LIVE.type, NotificationType.LIVE_CHANNEL.type, NotificationType.SUBSCRIPTION_LIST.type, NotificationType.WEBSITE.type -> {

                    notiType2?.let { destinationIntent.putExtra("noti_type", it) }

                    val id = data["detailViewId"]
                    id?.let { destinationIntent.putExtra("noti_detail_view_id", it) }

                    val title = data["detailViewName"]
                    title?.let { destinationIntent.putExtra("noti_detail_view_name", it) }

                    val webUrl = data["webUrl"]
                    webUrl?.let { destinationIntent.putExtra("noti_web_url", it) }

                    val webType = data["webUrlOpenType"]
                    webType?.let { destinationIntent.putExtra("noti_web_url_type", it) }

                    val liveUrl = data["streamingURL"]
                    liveUrl?.let { destinationIntent.putExtra("noti_streaming_url", it) }
                }

                else -> {}
            }

            // Non-numeric or missing ids parse to null, and the tap intent then carries -1 (for
            // example, "42" gives 42, while "abc" gives -1).
            val notiId = data["id"]?.let { notiIdString ->
                notiIdString.toIntOrNull()
            }

            val tapIntent = Intent(this, NotificationTapActivity::class.java)
            tapIntent.putExtra("extra_noti_id", notiId ?: -1)
            // The destination travels both as a nested Intent extra and, through putExtras, as
            // flat copies of its extras on the tap intent itself. The receiving activity can read
            // either form.
            tapIntent.putExtra("extra_destination_intent", destinationIntent)
            tapIntent.putExtras(destinationIntent)
            // The per-message request code keeps this PendingIntent distinct from those of earlier
            // notifications, so their extras are not reused or overwritten.
            val DESTINATION_INTENTT = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                tapIntent,
                REQ_CODE_123
            )
            notiBuilder.setContentIntent(DESTINATION_INTENTT)
            // Channels exist only from API 26. Creating one whose id already exists leaves the
            // user's changed settings in place, so calling this on every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = getString(R.string.default_notification_channel_id)
                val channel = NotificationChannel(
                    channelId,
                    getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.description = getString(R.string.default_notification_channel_description)
                channel.enableLights(true)
                channel.enableVibration(true)

                val notificationManager =
                    getSystemService(NotificationManager::class.java)!!
                notificationManager.createNotificationChannel(channel)
            }
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Posted under REQUEST_CODE, the same id used for the PendingIntent.
            notificationManager.notify(REQUEST_CODE, notiBuilder.build())
            // The view action is reported only when the payload id parses as an Int; the work runs
            // in a detached IO coroutine that outlives this call.
            data["id"]?.let { notiIdString ->
                notiIdString.toIntOrNull()
            }?.let { notiId ->
                CoroutineScope(Dispatchers.IO).launch {
                    DownloadCoroutine(
                        context =
                            this@MyNotificationService,
                        notiId = notiId,
                        actionName =
                            NotificationAction.VIEW,
                        apiManager = apiManager,
                        preferences = preferences,
                        analyticsTracker = analyticsTracker
                    ).onNotificationViewAction()
                }
            }
            // Reads a top-level user object; only its sessionId is used below.
            val user = com.bumptech.glide.user

            // gather user condition for analytics
            val userType: String = if (user.sessionId != "") {
                "signed_user"
            } else {
                "guest_user"
            }

            // Get Firebase instance
            val firebaseAnalytics =
                analyticsTracker.firebaseAnalytics

            // Create bundle for storing Firebase analytics data
            val bundle2 = Bundle()
            // Every posted notification logs one "notification" event carrying the user type and a
            // fixed delivered marker.
            bundle2.putString("user_type", userType)
            bundle2.putString("notification_delivered", "notification_delivered")

            // Send the event to Firebase analytics
            firebaseAnalytics.logEvent("notification", bundle2)
        }
    }

    /**
     * The refreshed token is only logged; nothing here stores it or sends it anywhere.
     */
    override fun onNewToken(token: String) {
        "New Token".logInfoWithTag("APP_TAG")
    }

}
