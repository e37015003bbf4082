package app.listener

import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.MovieVO

/** The player screen's lists: a cast member or a movie tapped. */
interface ItemActionListener {
    fun onCasterClick(data: CasterVO)
    fun onMovieClick(data: MovieVO)
}
