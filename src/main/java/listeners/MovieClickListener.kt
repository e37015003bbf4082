package listeners

import com.lorrovia.yatha.model.MovieVO

/** A related movie tapped on a detail screen. */
interface MovieClickListener {
    fun onMovieClick(vo: MovieVO)
}
