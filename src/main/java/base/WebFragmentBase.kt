package base

import android.content.Context
import analytics.AnalyticsTracker
import app.callbacks2.BaseMainFragment
import app.dialog.LoadingDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrovia.yatha.fragment.WebViewFragment

/**
 * Base of the web (game arena) tab. It injects what the tab needs when it is attached: the
 * analytics tracker and the loading dialog. Injection runs once per instance.
 */
abstract class WebFragmentBase : BaseMainFragment() {

    private var webInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectWebFragment(context)
    }

    private fun injectWebFragment(context: Context) {
        if (webInjected) return
        webInjected = true
        analyticsTracker = AnalyticsTracker(FirebaseAnalytics.getInstance(context.applicationContext))
        if (this is WebViewFragment) {
            mLoading = LoadingDialog()
        }
    }
}
