/*
 * Routes clicks in ShortProfileActivity by an integer action code fixed at construction. Code 0
 * closes the activity, 1 opens SearchActivity with the partner id, 2 and 3 open
 * PartnerSearchActivity, 4 goes to the shorts page, and any other code goes to the movies and
 * series page.
 */
package app.home

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

class ClickListener(
    private val activity: ShortProfileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> activity.finish()

            1 -> {
                val partnerId = activity.getPartnerId()
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra("partnerId", partnerId)
                activity.startActivity(intent)
            }

            2 -> {
                activity.startActivity(
                    Intent(activity, PartnerSearchActivity::class.java)
                )
            }

            3 -> {
                activity.startActivity(
                    Intent(activity, PartnerSearchActivity::class.java)
                )
            }

            4 -> {
                // indexOf yields -1 when the page list has no shorts entry, and then the click
                // does nothing.
                val shortsIdx = activity.pageTypes.indexOf(ContentType.SHORTS)
                if (shortsIdx != -1) {
                    // A tap on the page already shown refreshes that page instead of scrolling to
                    // it.
                    if (activity.viewPager.currentItem == shortsIdx) {
                        activity.refreshShortsFragment()
                    } else {
                        activity.viewPager.setCurrentItem(shortsIdx, true)
                    }
                }
            }

            else -> {
                val tabIdx = activity.pageTypes.indexOf(ContentType.MOVIES_SERIES)
                if (tabIdx != -1) activity.viewPager.setCurrentItem(tabIdx, true)
            }
        }

    }

}
