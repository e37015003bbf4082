// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

import android.content.Context

/**
 * The app-wide downloader, made once by DownloaderBuilder.build() from the application context.
 * It keeps the settings it was built with.
 */
class Downloader internal constructor(
    val context: Context,
    val retryPolicy: RetryPolicy,
    val notificationConfig: NotificationConfig?,
    val callback: DownloadCallback?
)
