// Stand-in for the unserved com.ketch downloader's notification receiver: only what the app's
// code (app.download.notification.DownloadNotification) sends it.
package com.ketch.internal.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import downloader.DownloadRepository

/**
 * Handles the download notification's buttons (pause, cancel, resume, retry, dismiss) by passing
 * them to the downloader, and posts the final "completed" / "cancelled" notification from the
 * extras DownloadNotification puts on its broadcasts. The final notification goes under the
 * progress notification's id + 1.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val requestId = intent.getIntExtra(KEY_REQUEST_ID, -1)
        val notificationId = intent.getIntExtra(KEY_NOTIFICATION_ID, requestId)
        val manager = NotificationManagerCompat.from(context)
        when (intent.action) {
            ACTION_NOTIFICATION_DISMISSED -> Unit
            ACTION_NOTIFICATION_PAUSE_CLICK -> {
                downloader?.pause(requestId)
                manager.cancel(notificationId)
            }
            ACTION_NOTIFICATION_CANCEL_CLICK -> {
                downloader?.cancel(requestId)
                manager.cancel(notificationId)
                manager.cancel(notificationId + 1)
            }
            ACTION_NOTIFICATION_RESUME_CLICK, ACTION_NOTIFICATION_RETRY_CLICK -> {
                manager.cancel(notificationId + 1)
                downloader?.resume(requestId)
            }
            ACTION_DOWNLOAD_COMPLETED -> showFinal(context, intent, notificationId, requestId, true)
            ACTION_DOWNLOAD_CANCELLED -> showFinal(context, intent, notificationId, requestId, false)
        }
    }

    private fun showFinal(context: Context, intent: Intent, notificationId: Int, requestId: Int, completed: Boolean) {
        val channelName = intent.getStringExtra(KEY_CHANNEL_NAME) ?: "File Download"
        val importance = intent.getIntExtra(KEY_CHANNEL_IMPORTANCE, NotificationManager.IMPORTANCE_HIGH)
        val description = intent.getStringExtra(KEY_CHANNEL_DESCRIPTION) ?: ""
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(CHANNEL_ID, channelName, importance)
            channel.description = description
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val fileName = intent.getStringExtra(KEY_FILE_NAME) ?: ""
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(intent.getIntExtra(KEY_SMALL_ICON, android.R.drawable.stat_sys_download_done))
            .setContentTitle(fileName)
            .setContentText(if (completed) "Download completed" else "Download cancelled")
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
        if (!completed && intent.getBooleanExtra(KEY_RETRY_ACTION, true)) {
            val retry = Intent(context, NotificationReceiver::class.java)
                .setAction(ACTION_NOTIFICATION_RETRY_CLICK)
                .putExtra(KEY_REQUEST_ID, requestId)
                .putExtra(KEY_NOTIFICATION_ID, notificationId)
            builder.addAction(-1, "Retry",
                PendingIntent.getBroadcast(context.applicationContext, notificationId, retry, PendingIntent.FLAG_IMMUTABLE))
        }
        NotificationManagerCompat.from(context).cancel(notificationId)
        try {
            NotificationManagerCompat.from(context).notify(notificationId + 1, builder.build())
        } catch (e: SecurityException) {
            // No notification permission: the final notice is skipped.
        }
    }

    companion object {
        /** The downloader the buttons act on; DownloaderBuilder.build() registers it. */
        @Volatile
        @JvmStatic
        var downloader: DownloadRepository? = null

        const val CHANNEL_ID = "download_channel"
        const val ACTION_NOTIFICATION_DISMISSED = "ACTION_NOTIFICATION_DISMISSED"
        const val ACTION_NOTIFICATION_PAUSE_CLICK = "ACTION_NOTIFICATION_PAUSE_CLICK"
        const val ACTION_NOTIFICATION_CANCEL_CLICK = "ACTION_NOTIFICATION_CANCEL_CLICK"
        const val ACTION_NOTIFICATION_RESUME_CLICK = "ACTION_NOTIFICATION_RESUME_CLICK"
        const val ACTION_NOTIFICATION_RETRY_CLICK = "ACTION_NOTIFICATION_RETRY_CLICK"
        const val ACTION_DOWNLOAD_COMPLETED = "ACTION_DOWNLOAD_COMPLETED"
        const val ACTION_DOWNLOAD_CANCELLED = "ACTION_DOWNLOAD_CANCELLED"
        const val KEY_REQUEST_ID = "key_request_id"
        const val KEY_NOTIFICATION_ID = "key_notification_id"
        const val KEY_FILE_NAME = "key_fileName"
        const val KEY_SMALL_ICON = "key_small_notification_icon"
        const val KEY_CHANNEL_NAME = "key_notification_channel_name"
        const val KEY_CHANNEL_IMPORTANCE = "key_notification_channel_importance"
        const val KEY_CHANNEL_DESCRIPTION = "key_notification_channel_description"
        const val KEY_RETRY_ACTION = "key_notification_retry_action"
    }
}
