/*
 * Works as a deferred action bound to one MovieDetailActivity and one fixed position, which alone
 * decides what invoke() returns or does. Positions 0 to 3 build adapters, 4 and 5 resolve colours,
 * and 6 returns the banner list. Position 7 and every position after it run a navigation, login,
 * reload or playback step and return Unit. The position cannot change after construction, so each
 * instance repeats the same branch every time it is invoked.
 */
package app.ui2

import android.content.Intent
import androidx.core.content.ContextCompat
import app.adapter.GenreListHolderFactory
import app.adapter.PackageBannerPagerAdapter
import app.adapter.SimpleRecyclerAdapter
import app.adapter.SingleLayoutAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

class MovieDetailProvider2(
    val detailActivity: MovieDetailActivity,
    val position: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val detailActivity = detailActivity
        // Returns Any? so that adapters, boxed colour ints, the banner list and Unit can all come
        // from one when.
        return when (position) {
            0 -> {
                SingleLayoutAdapter(detailActivity)
            }
            1 -> {
                // The activity is passed as the first five arguments; the bound reference routes
                // banner clicks to trackAdsBannerClick.
                PackageBannerPagerAdapter(
                    detailActivity,
                    detailActivity,
                    detailActivity,
                    detailActivity,
                    detailActivity,
                    detailActivity::trackAdsBannerClick
                )
            }
            2 -> {
                SimpleRecyclerAdapter(detailActivity)
            }
            3 -> {
                GenreListHolderFactory(detailActivity)
            }
            4 -> {
                // ContextCompat.getColor resolves the colour against the activity's resources and
                // theme, and returns it as an Int.
                ContextCompat.getColor(detailActivity, R.color.colorGreenStatus)
            }
            5 -> {
                ContextCompat.getColor(detailActivity, R.color.colorBlack)
            }
            6 -> {
                detailActivity.adsBannerList
            }
            7 -> {
                // Category id 0 is passed as the extra; position 10 builds the same intent.
                val intent = Intent(detailActivity, SubscriptionHistoryActivity::class.java)
                    .putExtra("extra_category_id", 0)
                detailActivity.startActivity(intent)
                // Unit gives the side-effect branches a value that fits the Any? return type.
                Unit
            }
            8 -> {
                detailActivity.startLoginFlow()
                Unit
            }
            9 -> {
                detailActivity.detailViewModel.init()
                Unit
            }
            10 -> {
                val intent = Intent(detailActivity, SubscriptionHistoryActivity::class.java)
                    .putExtra("extra_category_id", 0)
                detailActivity.startActivity(intent)
                Unit
            }
            else -> {
                // The flag is reset before the reload, so the next invocation starts playback; for
                // example, true leads to init(), and a second call then reaches startPlayback().
                if (detailActivity.subscriptionSuccess) {
                    detailActivity.subscriptionSuccess = false
                    detailActivity.detailViewModel.init()
                } else {
                    detailActivity.startPlayback()
                }
                Unit
            }
        }
    }
}
