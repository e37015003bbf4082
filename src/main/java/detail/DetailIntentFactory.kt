package detail

import android.content.Context
import android.content.Intent

/** Opens the movie a short links to. */
object DetailIntentFactory {
    @JvmStatic
    fun newIntent(context: Context, movieId: Int): Intent =
        navigation.ContentNavigator.detailsIntent(context, movieId, null, null)
}
