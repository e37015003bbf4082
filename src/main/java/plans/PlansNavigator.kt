package plans

import android.content.Context
import android.content.Intent

/** Opens the movie a short links to (route 1). */
object PlansNavigator {
    @JvmStatic
    fun intent(context: Context, movieId: Int): Intent =
        navigation.ContentNavigator.detailsIntent(context, movieId, null, null)
}
