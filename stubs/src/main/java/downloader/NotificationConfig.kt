// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

import android.app.NotificationManager
import androidx.annotation.DrawableRes

/**
 * How download progress is shown: the small icon of the progress notification and the id the
 * downloader posts it under, the channel the notifications go to, which parts of the progress
 * line are shown (time left, speed, total size) and which buttons are offered.
 */
class NotificationConfig(
    @DrawableRes val smallIcon: Int,
    val notificationId: Int,
    val channelName: String = "File Download",
    val channelDescription: String = "Notifications for file downloads",
    val channelImportance: Int = NotificationManager.IMPORTANCE_HIGH,
    val showTimeLeft: Boolean = true,
    val showSpeed: Boolean = true,
    val showTotal: Boolean = true,
    val pauseAction: Boolean = true,
    val cancelAction: Boolean = true,
    val resumeAction: Boolean = true,
    val retryAction: Boolean = true
)
