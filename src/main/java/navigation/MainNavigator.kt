package navigation

import android.content.Context
import android.content.Intent
import app.navigation.createIntent

/** Opens the main screen once the user has logged in. */
object MainNavigator {
    @JvmStatic
    fun mainIntent(context: Context): Intent = createIntent(context)
}
