/*
 * Returns the series screen's ad banner list for mode 0 and its banner list for any other mode.
 */
package app.ui2

import com.lorrovia.yatha.activities.SeriesListActivity

class SeriesListFieldGetter(
    private val activity: SeriesListActivity,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> activity.adsBannerList
            else -> activity.bannerList
        }
}
