package adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.c_2
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LiveProgramVO
import listener.LiveProgramListener

/**
 * Programme guide of a live channel, [PAGE_SIZE] programmes per page: each row shows the
 * channel logo ([imageUrl]), the programme title and its start and end time. Rows are built in
 * code.
 */
class ProgramPagerAdapter(
    private val context: Context,
    private val listener: LiveProgramListener
) : PagerAdapter() {

    /** Logo of the channel, shown on every row. */
    var imageUrl: String? = null

    var items: List<LiveProgramVO> = ArrayList()

    /** Redraws the pages after [items] or [imageUrl] changed. */
    fun f() = notifyDataSetChanged()

    /** How many programmes the pages up to and including [position] show. */
    fun getItemCountUpTo(position: Int): Int = minOf((position + 1) * PAGE_SIZE, items.size)

    /** Same as [getItemCountUpTo]. */
    fun shownCount(position: Int): Int = getItemCountUpTo(position)

    /** The whole programme list. */
    val programs: List<LiveProgramVO>
        get() = items

    override fun getCount(): Int = (items.size + PAGE_SIZE - 1) / PAGE_SIZE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        val start = position * PAGE_SIZE
        val end = minOf(start + PAGE_SIZE, items.size)
        for (index in start until end) {
            page.addView(row(items[index]))
        }
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    private fun row(program: LiveProgramVO): View {
        val pad = dp(6)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(0, pad, 0, pad)
        val logo = AppCompatImageView(context)
        c_2.x(logo, imageUrl ?: "", R.drawable.rectangle_default)
        row.addView(logo, LinearLayout.LayoutParams(dp(48), dp(32)).apply { marginEnd = pad })
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        val title = AppCompatTextView(context)
        title.text = program.title ?: ""
        title.maxLines = 1
        val time = AppCompatTextView(context)
        time.text = listOf(program.startTime, program.endTime).filter { !it.isNullOrEmpty() }.joinToString(" - ")
        texts.addView(title)
        texts.addView(time)
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return row
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    companion object {
        const val PAGE_SIZE = 5
    }
}
