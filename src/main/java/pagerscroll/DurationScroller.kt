package pagerscroll

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller that runs every scroll for a fixed [duration] (ms) whatever distance it covers; a
 * ViewPager given this scroller pages slowly and evenly.
 */
class DurationScroller(view: View, private val duration: Int) :
    Scroller(view.context, DecelerateInterpolator()) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }
}
