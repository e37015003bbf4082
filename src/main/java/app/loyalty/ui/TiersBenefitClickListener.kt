/*
 * Handles clicks on the tiers benefit screen, and kind chooses the action: 0 closes the activity,
 * 1 opens WebViewActivity on tierDescription, and any other value opens it on tierName.
 */
package app.loyalty.ui

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.loyalty.TiersBenefitActivity

class TiersBenefitClickListener(private val kind: Int, private val activity: TiersBenefitActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                activity.apply {
                    // A null value skips the launch; otherwise url is set statically on
                    // WebViewActivity before startActivity, so it is already in place when the new
                    // screen is started.
                    tierDescription?.let { url ->
                        WebViewActivity.run {
                            title = null
                            WebViewActivity.url = url
                        }
                        startActivity(Intent(activity, WebViewActivity::class.java))
                    }
                }
            }
            else -> {
                activity.apply {
                    tierName?.let { url ->
                        WebViewActivity.run {
                            title = null
                            WebViewActivity.url = url
                        }
                        startActivity(Intent(activity, WebViewActivity::class.java))
                    }
                }
            }
        }
    }
}
