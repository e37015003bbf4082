// Stand-in for the unserved com.ketch downloader: only what the app's code calls.
package downloader

import android.content.Context

/**
 * Collects the downloader settings; build() makes the Downloader. Settings left unset keep the
 * defaults below.
 */
class DownloaderBuilder {
    var callback: DownloadCallback? = null
    var retryPolicy: RetryPolicy = RetryPolicy(10_000L, 10_000L)
    var notificationConfig: NotificationConfig? = null

    fun build(context: Context): DownloadRepository =
        DownloadRepository(context.applicationContext ?: context, retryPolicy, notificationConfig, callback)
            .also { com.ketch.internal.notification.NotificationReceiver.downloader = it }
}
