/*
 * Decorates RecyclerView items in one of two modes, fixed by which constructor is used. In kind 0
 * the no-arg constructor prepares a magenta Paint and a keyline list, and onDraw draws one line
 * per list entry on a carousel. In kind 1 the activity constructor prepares a lazily read spacing
 * size, and getItemOffsets spaces grid items on the watch lists screen. owner and data change type
 * with kind, so every access casts them according to kind.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.bumptech.glide.d_2
import com.google.android.material.carousel.CarouselLayoutManager

import java.util.ArrayList
import java.util.Collections

import kotlin.Lazy

import androidx.recyclerview.widget.RecyclerView.ItemDecoration as BaseItemDecoration
import androidx.recyclerview.widget.RecyclerView.State as RecyclerViewState

/**
 * Item decoration that either draws carousel debug keylines (kind 0)
 * or adds grid spacing in the watch lists screen (kind 1).
 */
public class SpacingDecoration : BaseItemDecoration {
    /**
     * Holds an unmodifiable keyline list in kind 0 and the watch lists activity in kind 1.
     */
    @JvmField
    public final val owner: Any

    @JvmField
    public final val kind: Int

    /**
     * Holds a Paint in kind 0 and a Lazy pixel size in kind 1.
     */
    @JvmField
    public final val data: Any

    /**
     * The stroke width of 5 set here is overwritten in onDraw by the carousel keyline width
     * dimension.
     */
    public constructor() : super() {
        this.kind = 0
        this.data = Paint()
        this.owner = Collections.unmodifiableList(ArrayList<Any>())
        (this.data as Paint).setStrokeWidth(5.0f)
        (this.data as Paint).setColor(Color.MAGENTA)
    }

    public constructor(c: MyWatchListsActivity) : super() {
        this.kind = 1
        this.owner = c
        // The dimension is read on the first offset request and then cached, so resources are not
        // queried until layout needs them.
        this.data = lazy { c.resources.getDimensionPixelSize(R.dimen.margin_3x) }
    }

    public override fun getItemOffsets(
        rect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerViewState
    ) {
        when (this.kind) {
            1 -> {
                val spaceSizeLazy: Lazy<Number> = this.data as Lazy<Number>
                // The super call zeroes rect first, and each early return below empties it again,
                // so items outside the spaced case get no offset.
                super.getItemOffsets(rect, view, recyclerView, state)
                val manager = recyclerView.getLayoutManager()
                if (manager !is GridLayoutManager) {
                    rect.setEmpty()
                    return
                }
                // Spacing applies only in view mode 4.
                if ((this.owner as MyWatchListsActivity).viewMode != 4) {
                    rect.setEmpty()
                    return
                }
                val position: Int =
                    recyclerView.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    rect.setEmpty()
                    return
                }
                val spanCount: Int = manager.spanCount
                // The column is derived on the assumption that every item takes one span. For
                // example, with spanCount 3 and a 24px margin, position 0 gets left 0, right 12
                // and top 0; position 4 (column 1) gets left 12, right 12 and top 24; position 5
                // (column 2) gets left 12, right 0 and top 24.
                val column: Int = position % spanCount
                rect.left =
                    if (column == 0) 0 else spaceSizeLazy.value.toInt() / 2
                rect.right =
                    if (column == spanCount - 1) 0 else spaceSizeLazy.value
                        .toInt() / 2
                // Only the first row has no top spacing, later rows are separated by the full
                // margin, and bottom is always 0.
                rect.top =
                    if (position >= spanCount) spaceSizeLazy.value.toInt() else 0
                rect.bottom = 0
            }
            else -> {
                super.getItemOffsets(rect, view, recyclerView, state)
            }
        }
    }

    public override fun onDraw(c: Canvas, recyclerView: RecyclerView) {
        // Only kind 0 draws anything; kind 1 leaves the canvas untouched.
        when (this.kind) {
            0 -> {
                val paint: Paint = this.data as Paint
                paint.setStrokeWidth(
                    recyclerView.getResources()
                        .getDimension(R.dimen.m3_carousel_debug_keyline_width)
                )
                for (keyline in this.owner as List<*>) {
                    // With dimmableValue fixed at 0 the blend below reduces to pure magenta, e.g.
                    // red = 1 × red(MAGENTA) + 0 × red(BLUE) = 255.
                    val dimmableValue: Float = 0.0f
                    paint.setColor(
                        Color.argb(
                            ((1.0f - dimmableValue) * Color.alpha(Color.MAGENTA) + dimmableValue * Color.alpha(
                                Color.BLUE
                            )).toInt(), ((1.0f - dimmableValue) * Color.red(Color.MAGENTA) + dimmableValue * Color.red(
                                Color.BLUE
                            )).toInt(), ((1.0f - dimmableValue) * Color.green(Color.MAGENTA) + dimmableValue * Color.green(
                                Color.BLUE
                            )).toInt(), ((1.0f - dimmableValue) * Color.blue(Color.MAGENTA) + dimmableValue * Color.blue(
                                Color.BLUE
                            )).toInt()
                        )
                    )
                    // The cast throws if the RecyclerView uses any other layout manager.
                    val carouselLayoutManager: CarouselLayoutManager =
                        recyclerView.getLayoutManager() as CarouselLayoutManager
                    // When Q0() is true the line runs along x = 0 from A.j() to A.e(); otherwise
                    // it runs along y = 0 from A.f() to A.g().
                    if (carouselLayoutManager.Q0()) {
                        c.drawLine(
                            0.0f,
                            carouselLayoutManager.A.j(),
                            0.0f,
                            carouselLayoutManager.A.e(),
                            paint
                        )
                    } else {
                        c.drawLine(
                            carouselLayoutManager.A.f(),
                            0.0f,
                            carouselLayoutManager.A.g(),
                            0.0f,
                            paint
                        )
                    }
                }
            }
        }
    }

}
