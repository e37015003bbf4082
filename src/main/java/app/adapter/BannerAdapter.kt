/*
 * A list adapter whose rows are all built the same way: onCreateViewHolder ignores the view type,
 * inflates a MovieLandscapeBinding from the parent's context and wraps it, together with the
 * stored gridItemDelegate, in a MultiTypeViewHolder3.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder3
import app.binding.MovieLandscapeBinding
import app.delegate.GridItemDelegate
import app.adapter2.BaseViewHolder

class BannerAdapter(gridItemDelegate: GridItemDelegate) : ItemAdapter() {

    val gridItemDelegate: GridItemDelegate

    init {
        this.gridItemDelegate = gridItemDelegate
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        return MultiTypeViewHolder3(
            MovieLandscapeBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup
            ), gridItemDelegate
        )
    }

    /** Replaces the rows with [list], as setItems. */
    fun submitList(list: List<Any?>?) = setItems(list)
}
