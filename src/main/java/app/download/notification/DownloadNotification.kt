/*
 * Builds and updates the Android notification for one download request, wraps it as a WorkManager
 * ForegroundInfo, and broadcasts cancel and complete events to NotificationReceiver. The
 * constructor registers the "download_channel" channel on API 26 and later before any notification
 * is built. updateProgress does two jobs on one shared builder: with inProgress false it sets up
 * title, tap intent, actions and delete intent, and with inProgress true it rewrites only the
 * progress bar and text. The setup call must therefore come first, or later builds lack the icon
 * and title. sendCancelled and sendCompleted copy the config and identifiers into an explicit
 * broadcast, so the receiver can act without this object.
 */
package app.download.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import kotlin.math.floor
import downloader.NotificationConfig
import com.ketch.internal.notification.NotificationReceiver

/**
 * Holds the state for one download. requestId serves as the notification id and as the
 * PendingIntent request code, so separate requests get separate notifications and pending intents.
 */
class DownloadNotification(
    val context: Context,
    val notificationConfig: NotificationConfig,
    val requestId: Int,
    val fileName: String,
    val displayName: String? = null,
    val targetActivity: Class<*>? = null,
    val bundle: String? = null
) {

    /**
     * Holds the last ForegroundInfo built by updateProgress and stays null until that method first
     * runs.
     */
    var foregroundInfo: ForegroundInfo? = null
    /**
     * Settings accumulate across updateProgress calls because every call changes this same
     * builder.
     */
    val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "download_channel")
    val notificationId = requestId

    init {
        // Notification channels exist only from API 26, so older devices post on the builder's
        // channel id with no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannel = NotificationChannel(
                "download_channel",
                notificationConfig.channelName,
                notificationConfig.channelImportance
            )
            notificationChannel.description = notificationConfig.channelDescription
            // The `!!` throws if the NotificationManager service is unavailable.
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(
                    notificationChannel
                )
        }
    }

    /**
     * progress is a percentage against a bar maximum of 100, and total is the size in bytes, where
     * 0 means unknown.
     */
    fun updateProgress(
        progress: Int, downloadSpeedInKb: Float, total: Long, inProgress: Boolean
    ): ForegroundInfo? {
        if (inProgress) {
            // An unknown size (total 0) gives an indeterminate bar, and the text block below is
            // skipped.
            val isIndeterminate = total == 0L
            builder.setProgress(100, progress, isIndeterminate)
            if (total != 0L) {
                val eta = if (downloadSpeedInKb == 0f) {
                    ""
                } else {
                    // The remaining bytes use Long arithmetic and are then divided by bytes per
                    // second, counting 1 KB as 1000. For example, progress 40, total 10,000,000
                    // and speed 500 give 6,000,000 / 500,000 = 12 s.
                    val etaFloat = (100 - progress) * total / 100 / (1000 * downloadSpeedInKb)
                    val etaMin = etaFloat / 60.0f
                    val etaHr = etaMin / 60.0f
                    // Under 60 s shows seconds, under 3 min shows minutes and seconds, under 60
                    // min shows minutes, and under 5 h shows hours and minutes; anything longer
                    // shows hours. For example, etaFloat 150 gives etaMin 2.5 and the text "2 mins
                    // 30 s left".
                    if (etaFloat < 60.0f) {
                        String.format("%.0f s left", etaFloat)
                    } else if (etaMin < 3.0f) {
                        String.format("%.0f mins %.0f s left", floor(etaMin), etaFloat % 60)
                    } else if (etaMin < 60.0f) {
                        String.format("%.0f mins left", etaMin)
                    } else if (etaMin < 60.0f * 5.0f) {
                        String.format("%.0f hrs %.0f mins left", floor(etaHr), etaMin % 60)
                    } else {
                        String.format("%.0f hrs left", etaHr)
                    }
                }
                // Converts back to bytes per second, then divides by 1024 while the value is at
                // least 500, stopping at GB. For example, 500 KB/s becomes 500,000 and then shows
                // as "488.28 KB/s".
                var speedValue = 1000 * downloadSpeedInKb
                val speedUnits = arrayOf("b/s", "KB/s", "MB/s", "GB/s")
                var speedUnitIndex = 0
                while (speedValue >= 500.0f && speedUnitIndex < 3) {
                    speedValue /= 1024f
                    speedUnitIndex++
                }
                val speed = String.format("%.2f %s", speedValue, speedUnits[speedUnitIndex])
                var totalValue = total.toFloat()
                val totalUnits = arrayOf("b", "KB", "MB", "GB")
                var totalUnitIndex = 0
                // Uses the same scaling for the size: 10,000,000 bytes becomes 9765.6 and then
                // "9.54 MB".
                while (totalValue >= 500.0f && totalUnitIndex < 3) {
                    totalValue /= 1024f
                    totalUnitIndex++
                }
                val totalInBytes = String.format("%.2f %s", totalValue, totalUnits[totalUnitIndex])
                val progressList = ArrayList<String>()
                // eta is empty when the speed is 0, so the time part is dropped then. The speed
                // and total strings are never empty, so only their config flags decide whether
                // they appear.
                if (notificationConfig.showTimeLeft && eta.isNotEmpty()) {
                    progressList.add(eta)
                }
                if (notificationConfig.showSpeed && speed.isNotEmpty()) {
                    progressList.add(speed)
                }
                if (notificationConfig.showTotal && totalInBytes.isNotEmpty()) {
                    progressList.add("total: $totalInBytes")
                }
                builder.setContentText(progressList.joinToString(", "))
                    .setSubText("$progress%")
            }
            // The data-sync foreground service type exists only from API 29, and 0 is passed on
            // earlier versions.
            foregroundInfo = ForegroundInfo(
                notificationId, builder.build(),
                if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
            )
        } else {
            // Clears any posted notifications with ids requestId and requestId + 1 before the full
            // notification is built.
            NotificationManagerCompat.from(context).cancel(requestId)
            NotificationManagerCompat.from(context).cancel(requestId + 1)
            val intent: Intent?
            if (targetActivity != null) {
                intent = Intent(context, targetActivity)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("key_bundle", bundle)
            } else {
                intent = context.packageManager
                    .getLaunchIntentForPackage(context.packageName)
                intent?.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent?.putExtra("key_request_id", requestId)
            }
            // Using notificationId as the request code keeps each download's tap intent separate
            // from other downloads.
            val contentIntent = PendingIntent.getActivity(
                context.applicationContext, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val dismissIntent = Intent(context, NotificationReceiver::class.java)
            dismissIntent.action = "ACTION_NOTIFICATION_DISMISSED"
            dismissIntent.putExtra("key_notification_id", notificationId)
            // The three broadcast PendingIntents share a request code but differ in action, so
            // they do not replace one another.
            val dismissPendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                notificationId, dismissIntent, PendingIntent.FLAG_IMMUTABLE
            )
            val pauseIntent = Intent(context, NotificationReceiver::class.java)
            pauseIntent.action = "ACTION_NOTIFICATION_PAUSE_CLICK"
            pauseIntent.putExtra("key_notification_id", notificationId)
            pauseIntent.putExtra("key_request_id", requestId)
            val pausePendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                notificationId, pauseIntent, PendingIntent.FLAG_IMMUTABLE
            )
            val cancelIntent = Intent(context, NotificationReceiver::class.java)
            cancelIntent.action = "ACTION_NOTIFICATION_CANCEL_CLICK"
            cancelIntent.putExtra("key_notification_id", notificationId)
            cancelIntent.putExtra("key_request_id", requestId)
            val cancelPendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                notificationId, cancelIntent, PendingIntent.FLAG_IMMUTABLE
            )
            // The title falls back to "Downloading <fileName>" when no displayName is given.
            builder.setSmallIcon(notificationConfig.smallIcon)
                .setContentTitle(
                    if (displayName == null) "Downloading $fileName" else displayName
                )
                .setContentIntent(contentIntent)
            val isIndeterminate = total == 0L
            builder.setProgress(100, progress, isIndeterminate)
            // Later rebuilds update the posted notification silently, and ongoing keeps the user
            // from swiping it away.
            builder.setOnlyAlertOnce(true)
            builder.setOngoing(true)
            // Pause is offered only when the size is known.
            if (total != 0L) {
                if (notificationConfig.pauseAction) {
                    builder.addAction(-1, "Pause", pausePendingIntent)
                }
            }
            if (notificationConfig.cancelAction) {
                builder.addAction(-1, "Cancel", cancelPendingIntent)
            }
            // Fires the dismissed broadcast when the notification is deleted.
            builder.setDeleteIntent(dismissPendingIntent)
            foregroundInfo = ForegroundInfo(
                notificationId,
                builder.build(),
                if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
            )
        }

        return foregroundInfo
    }

    /**
     * Packs the channel settings, icon, ids and action flags into the broadcast, so the receiver
     * can rebuild a notification from the intent alone.
     */
    fun sendCancelled() {
        val ctx = context.applicationContext
        val extrasIntent = Intent(context, NotificationReceiver::class.java)
        extrasIntent.putExtra(
            "key_notification_channel_name", notificationConfig.channelName
        )
        extrasIntent.putExtra(
            "key_notification_channel_importance",
            notificationConfig.channelImportance
        )
        extrasIntent.putExtra(
            "key_notification_channel_description",
            notificationConfig.channelDescription
        )
        extrasIntent.putExtra("key_small_notification_icon", notificationConfig.smallIcon)
        // putExtra returns the intent itself, so key_fileName holds displayName when one is set
        // and fileName otherwise.
        if (displayName == null || extrasIntent.putExtra("key_fileName", displayName) == null) {
            extrasIntent.putExtra("key_fileName", fileName)
        }
        extrasIntent.putExtra("key_request_id", requestId)
        extrasIntent.putExtra("key_notification_id", notificationId)
        extrasIntent.putExtra("key_notification_cancel_action", notificationConfig.cancelAction)
        extrasIntent.putExtra("key_notification_resume_action", notificationConfig.resumeAction)
        extrasIntent.putExtra("key_notification_retry_action", notificationConfig.retryAction)
        extrasIntent.putExtra("key_notification_pause_action", notificationConfig.pauseAction)
        // The action lets the receiver tell this cancel event apart from completion and from the
        // notification button clicks.
        extrasIntent.action = "ACTION_DOWNLOAD_CANCELLED"
        // The intent names its component, so only NotificationReceiver gets it.
        ctx.sendBroadcast(extrasIntent)
    }

    companion object {
        @JvmStatic
        fun sendCompleted(notification: DownloadNotification, length: Long) {
            val ctx = notification.context.applicationContext
            val extrasIntent = Intent(notification.context, NotificationReceiver::class.java)
            val config = notification.notificationConfig
            extrasIntent.putExtra(
                "key_notification_channel_name", config.channelName
            )
            extrasIntent.putExtra(
                "key_notification_channel_importance",
                config.channelImportance
            )
            extrasIntent.putExtra(
                "key_notification_channel_description",
                config.channelDescription
            )
            extrasIntent.putExtra("key_small_notification_icon", config.smallIcon)
            // Follows the same rule as sendCancelled: displayName when set, otherwise fileName.
            if (notification.displayName == null || extrasIntent.putExtra(
                    "key_fileName",
                    notification.displayName
                ) == null
            ) {
                extrasIntent.putExtra("key_fileName", notification.fileName)
            }
            // Passes the caller's length through unchanged as a Long extra.
            extrasIntent.putExtra("key_length", length)
            extrasIntent.putExtra("key_request_id", notification.requestId)
            extrasIntent.putExtra("key_notification_id", notification.notificationId)
            extrasIntent.putExtra("key_notification_cancel_action", config.cancelAction)
            extrasIntent.putExtra("key_notification_resume_action", config.resumeAction)
            extrasIntent.putExtra("key_notification_retry_action", config.retryAction)
            extrasIntent.putExtra("key_notification_pause_action", config.pauseAction)
            // This action marks the broadcast as a completion for the receiver.
            extrasIntent.action = "ACTION_DOWNLOAD_COMPLETED"
            ctx.sendBroadcast(extrasIntent)
        }
    }
}
