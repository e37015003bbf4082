package reader

import android.content.Context
import android.content.Intent

/** Opens the movie a searched short links to. */
object ReaderNavigator {
    @JvmStatic
    fun intent(context: Context, movieId: Int): Intent =
        navigation.ContentNavigator.detailsIntent(context, movieId, null, null)
}
