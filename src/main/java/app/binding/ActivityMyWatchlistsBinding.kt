package app.binding

import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * Views of activity_my_watchlists as MyWatchListsActivity binds them: the empty state, the tab
 * row (continue watching, favourites, shorts, watch later), the list and the toolbar.
 */
class ActivityMyWatchlistsBinding(
    val root: ConstraintLayout,
    val lyEmpty: LayoutEmptyBinding,
    val lyScroll: HorizontalScrollView,
    val rvList: RecyclerView,
    val tabCw: MaterialButton,
    val tabFav: MaterialButton,
    val tabShorts: MaterialButton,
    val tabWl: MaterialButton,
    val tlbMyWatchlists: ToolbarBinding,
) {
    /** The horizontal strip of tab buttons. */
    val scrollView: HorizontalScrollView get() = lyScroll
}
