package navigation

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MainActivity

/** Intents back to the main screen. */
object HomeIntents {
    /** The main screen on top of a cleared task, as after leaving a detail screen opened from outside. */
    @JvmStatic
    fun createIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
