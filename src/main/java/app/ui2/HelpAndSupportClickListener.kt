/*
 * Handles the help and support buttons. Each button gets its own listener, chosen by mode: 0
 * closes the screen, 1 opens the FAQ page, 2 opens the terms page, and any other value opens the
 * Viber web view from IntentFactory. The links come from HelpAndSupportActivity.supportInfo.
 */
package app.ui2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.HelpAndSupportActivity
import com.lorrovia.yatha.activities.WebViewActivity

class HelpAndSupportClickListener(
    private val activity: HelpAndSupportActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.finish()
            1 -> {
                // supportInfo is read when the button is clicked, not when the listener is built,
                // so a value set after construction is still used; while it is null the click does
                // nothing.
                val vo = HelpAndSupportActivity.supportInfo
                if (vo != null) {
                    val faqLink = vo.faqLink
                    val string = activity.getString(R.string.left_faqs)
                    // The title and url go into WebViewActivity's shared fields rather than Intent
                    // extras, and both are set before startActivity.
                    WebViewActivity.title = string
                    WebViewActivity.url = faqLink
                    activity.startActivity(Intent(activity, WebViewActivity::class.java))
                }
            }
            2 -> {
                val vo = HelpAndSupportActivity.supportInfo
                if (vo != null) {
                    val tcLink = vo.tcLink
                    val string = activity.getString(R.string.left_terms_amp_conditions)
                    WebViewActivity.title = string
                    WebViewActivity.url = tcLink
                    activity.startActivity(Intent(activity, WebViewActivity::class.java))
                }
            }
            else -> {
                val vo = HelpAndSupportActivity.supportInfo
                // Like the other buttons, this one does nothing without supportInfo.
                if (vo != null) {
                    activity.startActivity(IntentFactory.viberWebViewIntent(activity, vo.viberLink.toString()))
                }
            }
        }
    }
}
