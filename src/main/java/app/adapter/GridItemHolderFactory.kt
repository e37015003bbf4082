/*
 * Creates a portrait movie holder for every row, passing the same delegate and display flags to
 * each.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MovieHolder
import app.binding.ViewHolderMoviePortraitBinding
import app.delegate.GridItemDelegate
import app.adapter2.BaseViewHolder

class GridItemHolderFactory(
    private val delegate: GridItemDelegate,
    private val showTitle: Boolean = false,
    private val showSubtitle: Boolean = false
) : ItemAdapter() {

    /**
     * viewType is ignored, so all rows share this layout. Both flags default to false unless the
     * constructor is given others.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewHolderMoviePortraitBinding.inflate(inflater, parent)
        return MovieHolder(binding, delegate, showTitle, showSubtitle)
    }

    /** Replaces the rows with [list], as setItems. */
    fun submitList(list: List<Any?>?) = setItems(list)
}
