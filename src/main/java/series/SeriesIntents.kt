package series

import android.content.Context
import android.content.Intent

/** Opens the series a short links to. */
object SeriesIntents {
    @JvmStatic
    fun details(context: Context, seriesId: Int?, title: String?, thumbnail: String?): Intent =
        base.PlaylistNavigator.intent(context, seriesId ?: -1)
}
