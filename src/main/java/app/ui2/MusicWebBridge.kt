package app.ui2

import android.webkit.JavascriptInterface
import com.lorrovia.yatha.activities.MusicActivity

/** JavaScript interface that reports URL changes of the web page to [MusicActivity]. */
class MusicWebBridge(@JvmField val activity: MusicActivity) {
    @JavascriptInterface
    fun urlChanged(newUrl: String) {
        // JavaScript calls arrive off the main thread, so mob runs on the UI thread.
        activity.runOnUiThread { activity.mob(newUrl) }
    }
}
