/*
 * Picks an orientation helper from whether the layout manager scrolls vertically, then scans the
 * attached children in layout order: forward from index 0 for the first-position finders, backward
 * from the last child for the last-position ones. Each child's decorated edges are compared with
 * the padded bounds. With no layout manager or no children, every finder returns
 * RecyclerView.NO_POSITION.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the first and last (completely) visible item positions of a RecyclerView whatever its
 * LayoutManager, by walking the attached children against the layout's visible bounds. The paging
 * scroll listeners use it to tell when the last row is on screen.
 */
class RecyclerViewPositionHelper(private val recyclerView: RecyclerView) {

    private val layoutManager: RecyclerView.LayoutManager? get() = recyclerView.layoutManager

    val itemCount: Int get() = layoutManager?.itemCount ?: 0

    fun findFirstVisibleItemPosition(): Int = positionOf(findOneVisibleChild(0, childCount(), false, true))

    fun findFirstCompletelyVisibleItemPosition(): Int = positionOf(findOneVisibleChild(0, childCount(), true, false))

    /**
     * The scan runs from childCount() - 1 down to -1, exclusive; with no children both ends are -1
     * and the loop never runs.
     */
    fun findLastVisibleItemPosition(): Int = positionOf(findOneVisibleChild(childCount() - 1, -1, false, true))

    fun findLastCompletelyVisibleItemPosition(): Int = positionOf(findOneVisibleChild(childCount() - 1, -1, true, false))

    private fun childCount(): Int = layoutManager?.childCount ?: 0

    private fun positionOf(child: View?): Int =
        if (child == null) RecyclerView.NO_POSITION else recyclerView.getChildAdapterPosition(child)

    /**
     * Walks indices from from toward to, exclusive. With completelyVisible false, the first
     * overlapping child wins; otherwise the first child lying fully inside wins, and acceptPartial
     * keeps the first overlapping child as a fallback.
     */
    private fun findOneVisibleChild(from: Int, to: Int, completelyVisible: Boolean, acceptPartial: Boolean): View? {
        val lm = layoutManager ?: return null
        val helper = if (lm.canScrollVertically()) OrientationHelper.createVerticalHelper(lm)
        else OrientationHelper.createHorizontalHelper(lm)
        val start = helper.startAfterPadding
        val end = helper.endAfterPadding
        val step = if (to > from) 1 else -1
        var partial: View? = null
        var i = from
        while (i != to) {
            val child = lm.getChildAt(i)
            if (child != null) {
                val childStart = helper.getDecoratedStart(child)
                val childEnd = helper.getDecoratedEnd(child)
                // The comparisons are strict. With bounds 0..1000, a child at 1000..1300 only
                // touches the edge and is skipped, while one at 950..1200 counts as visible but
                // not completely visible.
                if (childStart < end && childEnd > start) {
                    if (completelyVisible) {
                        if (childStart >= start && childEnd <= end) return child
                        if (acceptPartial && partial == null) partial = child
                    } else {
                        return child
                    }
                }
            }
            i += step
        }
        return partial
    }

    companion object {
        @JvmStatic
        fun createHelper(recyclerView: RecyclerView): RecyclerViewPositionHelper = RecyclerViewPositionHelper(recyclerView)
    }
}
