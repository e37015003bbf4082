/*
 * Places the tab indicator between tabs while paging, at the index plus the fraction, times the
 * tab width. With a 1000 px row, two pages, index 0 and fraction 0.4, it sits at 200 px.
 */
package app.home

import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

class TabIndicatorPositioner(
    private val activity: ShortProfileActivity,
    private val tabIndex: Int,
    private val offsetFraction: Float
) : Runnable {
    override fun run() {
        val tabWidth =
            activity.tabRoot.width.toFloat() / activity.pageTypes.size
        val translationX =
            tabIndex * tabWidth + offsetFraction * tabWidth
        activity.tabIndicator.translationX = translationX
    }
}
