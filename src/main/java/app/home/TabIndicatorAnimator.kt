/*
 * Moves the tab indicator under a given tab, either sliding it over 180 ms or jumping there at
 * once. Each tab's width is the tab row's width divided by the tab count. With a 1080 px row,
 * three tabs and index 2, the indicator goes to 720 px.
 */
package app.home

import android.view.animation.AccelerateDecelerateInterpolator
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

class TabIndicatorAnimator(
    private val activity: ShortProfileActivity,
    private val tabIndex: Int,
    private val animate: Boolean
) : Runnable {
    override fun run() {
        // Falls back to two tabs while the page list is still empty
        val tabCount = activity.pageTypes.size.takeIf { it > 0 } ?: 2
        val tabWidth =
            activity.tabRoot.width.toFloat() / tabCount
        val translationX = tabIndex * tabWidth
        if (animate) {
            activity.tabIndicator.animate()
                .translationX(translationX)
                .setDuration(180L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else {
            activity.tabIndicator.translationX = translationX
        }
    }
}
