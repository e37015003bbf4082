package adapters

import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.model.MovieVO
import listeners.MovieClickListener

/** Related movies under a movie's detail: poster and name; a tap opens that movie. */
class RelatedMovieAdapter(private val listener: MovieClickListener) : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PosterHolder(posterView(parent, 110, 160), { holder, item ->
            val movie = item as MovieVO
            loadImage(holder.image, movie.listingImage)
            holder.title.text = movie.name ?: ""
        }) { listener.onMovieClick(it as MovieVO) }
}
