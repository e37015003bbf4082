package app.main

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.MainActivity

/**
 * Builds the intent that brings the main screen back with one bottom-navigation tab selected.
 * MainActivity reads the tab from "route_start_destination" in onCreate.
 */
object MainIntentFactory {

    @JvmStatic
    fun createMainIntent(context: Context, navigationItemId: Int): Intent =
        Intent(context, MainActivity::class.java).apply {
            // The main screen is rebuilt on top of a cleared task, so Back does not return to the
            // banner or tour screen that opened it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("route_start_destination", navigationItemId)
        }
}
