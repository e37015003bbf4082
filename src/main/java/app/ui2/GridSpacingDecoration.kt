/*
 * Adds gaps between the cells of a RecyclerView grid. One constructor sizes the gap from a
 * clip-list activity's resources and the other from a shorts-grid fragment's. getItemOffsets
 * splits that gap between neighbouring columns and puts it above every row after the first.
 */
package app.ui2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.ShortsGridFragment
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ClipListByArtistActivity

class GridSpacingDecoration : RecyclerView.ItemDecoration {

    /** Which constructor built this decoration (0: clip list, 1: shorts grid). */
    val type: Int

    /**
     * The gap is read from resources on the first offset calculation and reused by every later
     * call.
     */
    val paddingSize: Lazy<Int>

    constructor(activity: ClipListByArtistActivity) : super() {
        type = 0
        paddingSize = lazy {
            activity.resources.getDimension(R.dimen._10sdp).toInt()
        }
    }

    constructor(fragment: ShortsGridFragment) : super() {
        type = 1
        paddingSize = lazy {
            fragment.resources.getDimension(R.dimen._1sdp).toInt()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Without a GridLayoutManager there is no span count to work with, so the item gets no
        // offset.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: run {
            outRect.setEmpty()
            return
        }

        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, for example during removal, gets zero offsets.
        if (position == -1) {
            outRect.setEmpty()
            return
        }

        val spanCount = layoutManager.spanCount
        // The column comes from the position alone, which assumes every item spans one cell. With
        // 3 spans and a gap of 10, position 4 is in column 1 and gets left 5, right 5 and top 10.
        // Position 2 gets left 5, right 0 and top 0.
        val column = position % spanCount

        // Halving uses integer division, so an odd gap loses its remainder; a gap of 11 gives 5 on
        // each side.
        outRect.left = if (column == 0) 0 else paddingSize.value / 2
        outRect.right = if (column == spanCount - 1) 0 else paddingSize.value / 2
        outRect.top = if (position >= spanCount) paddingSize.value else 0
        outRect.bottom = 0
    }
}
