package navigation

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MovieDetailActivity

/** Intents to the detail screens. */
object DetailIntents {
    /** The movie detail screen for [movieId] (read there as the "movie_id" extra). */
    @JvmStatic
    fun movieDetailIntent(context: Context, movieId: Int): Intent =
        Intent(context, MovieDetailActivity::class.java).putExtra("movie_id", movieId)
}
