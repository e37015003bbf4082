/*
 * Handles the app tour's buttons through the adapter's owner, which must be an AppTourActivity or
 * the casts throw. Mode 0 moves to the next tour page, or calls navigateToMain on the last page.
 * Any other mode opens the main screen on the home tab and finishes the tour.
 */
package app.adapter

import android.view.View
import app.main.MainIntentFactory
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AppTourActivity

class TourClickListener(
    private val adapter: TourPagerAdapter,
    private val i: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // With 4 tours, current item 3 is the last one and leads to navigateToMain, while
                // item 1 moves to 2.
                if ((adapter.owner as AppTourActivity).binding.viewPager.currentItem
                    == (adapter.owner as AppTourActivity).tours.size - 1) {
                    (adapter.owner as AppTourActivity).navigateToMain()
                } else {
                    (adapter.owner as AppTourActivity).binding.viewPager.currentItem = (adapter.owner as AppTourActivity)
                        .binding.viewPager.currentItem + 1
                }
            }
            else -> {
                (adapter.owner as AppTourActivity).startActivity(
                    MainIntentFactory.createMainIntent(adapter.owner as AppTourActivity, R.id.navigation_home))
                (adapter.owner as AppTourActivity).finish()
            }
        }
    }
}
