/*
 * Builds, but doesn't start, the intent for the movie detail screen; the caller starts it.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MovieDetailActivity

/** Opens the movie a short links to ("watch full"). */
object ContentNavigator {
    /**
     * A null contentId is sent as movie_id -1, and the search, partner and going-home flags are
     * always sent as false.
     */
    @JvmStatic
    fun detailsIntent(context: Context, contentId: Int?, title: String?, thumbnail: String?): Intent =
        Intent(context, MovieDetailActivity::class.java)
            .putExtra("movie_id", contentId ?: -1)
            .putExtra("DETAIL_SEARCH", false)
            .putExtra("FROM_PARTNER", false)
            .putExtra("GOING_TO_HOME", false)
}
