package common

import android.content.Context
import android.content.Intent

/** Opens the series (or one episode of it) a searched short links to. */
object PlayerNavigator {
    @JvmStatic
    @JvmOverloads
    fun intent(context: Context, seriesId: Int, episodeId: Int? = null): Intent =
        base.PlaylistNavigator.intent(context, seriesId, episodeId)
}
