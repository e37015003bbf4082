package app.ui2

import android.app.Activity
import android.content.Context
import com.google.android.material.snackbar.Snackbar

/** Short snackbars over an activity's content view. */
object SnackbarHelper {
    /**
     * Shows [message] with a "View" action that runs [action]. context gives the action label;
     * activity gives the view the snackbar attaches to.
     */
    @JvmStatic
    fun showWithAction(context: Context, activity: Activity, message: String, action: () -> Unit) {
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            .setAction(context.getString(com.lorrovia.yatha.R.string.snackbar_action_view)) { action() }
            .show()
    }
}
