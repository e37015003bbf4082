package base

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.SeriesDetailActivity

/** Opens the series a short links to (route 2), or one of its episodes (route 3). */
object PlaylistNavigator {
    @JvmStatic
    @JvmOverloads
    fun intent(context: Context, seriesId: Int, episodeId: Int? = null): Intent =
        Intent(context, SeriesDetailActivity::class.java)
            .putExtra("movie_id", seriesId)
            .putExtra("series_id", episodeId)
            .putExtra("DETAIL_SEARCH", false)
            .putExtra("GOING_TO_HOME", false)
}
