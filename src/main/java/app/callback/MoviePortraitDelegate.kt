package app.callback

import com.lorrovia.yatha.model.MovieVO

/** The host of a portrait movie grid built by ItemViewHolderFactory. */
interface MoviePortraitDelegate {
    /** A live match's card (type 4) tapped: the host's watch request. */
    fun onLiveMatchClick(movie: MovieVO)
}
