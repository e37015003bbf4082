package callbacks

import android.util.Log
import downloader.DownloadCallback

/**
 * Log sink handed to the downloader. [index] names the component that installed it, so its lines
 * can be told apart in the log: every message is written under the downloader's tag, errors with
 * their stack trace.
 */
class IndexedCallback(val index: Int) : DownloadCallback {

    override fun onLog(tag: String, message: String, error: Throwable?) {
        val text = "[$index] $tag: $message"
        if (error != null) Log.e(TAG, text, error) else Log.d(TAG, text)
    }

    companion object {
        const val TAG = "Downloader"
    }
}
