package tasks

import android.os.Handler
import com.bumptech.glide.appContext
import com.lorrovia.yatha.fragment.WebViewFragment

/**
 * A retry posted on [handler]; [kind] selects the task. Kind 3: the web tab waits for the
 * support configuration, then loads the arena link (or the stored arena_link); until then it
 * checks again every second, and it stops once the fragment has no view.
 */
class DelayedRunnable(
    private val kind: Int,
    private val target: Any,
    private val handler: Handler
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as WebViewFragment
                if (fragment.view == null) return
                val supportInfo = fragment.mActivity.supportInfo
                if (supportInfo == null) {
                    handler.postDelayed(this, RETRY_DELAY_MS)
                    return
                }
                val link = supportInfo.arenaLink.ifEmpty {
                    appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)?.getString("arena_link", "").orEmpty()
                }
                fragment.binding.webView.loadUrl(link)
            }
            else -> throw IllegalArgumentException("Unknown delayed task $kind")
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 1000L
    }
}
