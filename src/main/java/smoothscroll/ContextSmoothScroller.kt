package smoothscroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller for CustomSmoothScrollManager. It snaps the target item to the start of the
 * list, and [speedFactor] slows the scroll down: 1 scrolls at 100 ms per inch (about four times
 * slower than RecyclerView's default), larger values slower still.
 */
class ContextSmoothScroller(
    private val layoutManager: LinearLayoutManager?,
    context: Context,
    private val speedFactor: Int,
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        100f * maxOf(1, speedFactor) / displayMetrics.densityDpi

    override fun computeScrollVectorForPosition(targetPosition: Int) =
        layoutManager?.computeScrollVectorForPosition(targetPosition)
}
