/*
 * Builds each category row in code as a padded TextView and shows the CategoryVO name. A tap on
 * the row passes that category to the listener.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.model.CategoryVO
import listeners.CategoryClickListener

/** Categories of a title as tappable labels; a tap lists that category's titles. */
class CategoryAdapter(private val listener: CategoryClickListener) : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val label = AppCompatTextView(parent.context)
        // Padding is 8 dp at the sides and half that above and below. At density 2, pad is 16 px,
        // so top and bottom get 8 px.
        val pad = dp(parent.context, 8)
        label.setPadding(pad, pad / 2, pad, pad / 2)
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return LabelHolder(label)
    }

    /**
     * It is inner so the holder can reach the adapter's listener.
     */
    private inner class LabelHolder(view: AppCompatTextView) : BaseViewHolder(view) {
        override fun bind(item: Any) {
            (itemView as AppCompatTextView).text = (item as CategoryVO).name
        }

        override fun onClick(v: View?) {
            (data as? CategoryVO)?.let { listener.onCategoryClick(it) }
        }
    }
}
