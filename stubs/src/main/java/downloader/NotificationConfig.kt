// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

import androidx.annotation.DrawableRes

/**
 * How download progress is shown: the small icon of the progress notification and the id the
 * downloader posts it under.
 */
class NotificationConfig(@DrawableRes val smallIcon: Int, val notificationId: Int)
