/*
 * Handles three click targets on ShareAppActivity by selector. Selector 0 asks the share view
 * model to share the app, and 1 opens the terms page. Any other value finishes the screen.
 */
package app.ui2

import android.content.Intent
import android.view.View

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ShareAppActivity
import com.lorrovia.yatha.activities.WebViewActivity

// Click handler for ShareAppActivity: share, open the terms page, or close the screen.
class ShareAppClickListener(
    val activity: ShareAppActivity,
    val selector: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val screen = activity
        when (selector) {
            0 -> screen.shareViewModel.shareApp()
            1 -> {
                if (screen.termsAndConditionsLink == "") {
                    screen.showToast("Url is empty!")
                } else {
                    val v = screen.termsAndConditionsLink
                    // Title and url are set on WebViewActivity itself rather than passed as intent
                    // extras, so both must be set before startActivity.
                    WebViewActivity.title = screen.getString(R.string.left_terms_amp_conditions)
                    WebViewActivity.url = v
                    screen.startActivity(Intent(screen, WebViewActivity::class.java))
                }
            }
            else -> screen.finish()
        }
    }
}
