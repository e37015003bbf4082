package adapters

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.adapter2.BaseViewHolder
import com.bumptech.glide.c_2
import com.lorrovia.yatha.R

/**
 * Base of the detail screens' simple lists (related titles, cast, categories, image sliders):
 * every row is built in code, so these lists need no item layout of their own.
 */
abstract class CodeItemAdapter : ItemAdapter() {

    /** Same as setItems. */
    fun setData(list: List<Any?>?) = setItems(list)

    companion object {
        internal fun dp(context: Context, value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

        /** A poster card: image of [widthDp] x [heightDp] with a one-line title below. */
        internal fun posterView(parent: ViewGroup, widthDp: Int, heightDp: Int): LinearLayout {
            val context = parent.context
            val card = LinearLayout(context)
            card.orientation = LinearLayout.VERTICAL
            card.layoutParams = RecyclerView.LayoutParams(dp(context, widthDp), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = dp(context, 8)
            }
            val image = AppCompatImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            card.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, heightDp)))
            val title = AppCompatTextView(context)
            title.maxLines = 1
            card.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return card
        }

        /** A full-size image page (ViewPager2 pages must match their parent). */
        internal fun pageView(parent: ViewGroup): ImageView {
            val image = AppCompatImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        internal fun loadImage(view: ImageView, url: String?) {
            c_2.x(view, url ?: "", R.drawable.rectangle_default)
        }
    }

    /** Holder of a poster card; [onItem] gets the bound item when the card is tapped. */
    internal class PosterHolder(
        view: LinearLayout,
        private val bindItem: (PosterHolder, Any) -> Unit,
        private val onItem: (Any) -> Unit
    ) : BaseViewHolder(view) {
        val image: ImageView = view.getChildAt(0) as ImageView
        val title: TextView = view.getChildAt(1) as TextView

        override fun bind(item: Any) = bindItem(this, item)

        override fun onClick(v: View?) {
            data?.let(onItem)
        }
    }

    /** Holder of a full-size image page showing a URL. */
    internal class PageHolder(view: ImageView) : BaseViewHolder(view) {
        override fun bind(item: Any) = loadImage(itemView as ImageView, item as? String)
        override fun onClick(v: View?) {}
    }
}
