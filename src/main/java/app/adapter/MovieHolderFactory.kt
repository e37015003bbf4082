/*
 * Creates a movie-section holder for each row from the layout_movies layout, wired to one shared
 * grid delegate.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.MultiTypeViewHolder3
import app.binding.SectionBinding
import app.delegate.GridItemDelegate
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.R

class MovieHolderFactory(private val delegate: GridItemDelegate) : ItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row gets this layout. attachToRoot is false because the
        // RecyclerView attaches the row itself, and parent only supplies layout parameters.
        return MultiTypeViewHolder3(
                SectionBinding.bindSection(
                        inflater.inflate(R.layout.layout_movies, parent, false)
                ), delegate
        )
    }

    /** Replaces the rows with the playlists in [list], as setItems. */
    fun setPlaylists(list: List<Any?>?) = setItems(list)
}
