package app.ui2

import android.app.Activity
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import h.a_2
import h.b_2

/**
 * One instance serves as both listeners. The type only affects b: 0 reads a bottom-navigation
 * destination, and any other value reads the "redirect" flag.
 */
class MainActivityCallback(val activity: MainActivity, val type: Int) : b_2<Any>, OnCompleteListener<Any> {

    override fun b(result: Any) {
        val activityResult = result as a_2
        when (type) {
            0 -> {
                val resultCode = activityResult.a
                val movieIntent = activityResult.b
                // Switch the bottom navigation to the destination carried back in the result
                if (resultCode == Activity.RESULT_OK && movieIntent != null) {
                    // If the "carry_destination" extra is missing, navId stays null and the
                    // selected tab is left alone. The home default applies only when the extra
                    // exists but does not hold an int.
                    val navId = if (movieIntent.hasExtra("carry_destination")) movieIntent.getIntExtra("carry_destination", R.id.navigation_home) else null
                    if (navId != null) {
                        activity.getBinding().bottomNavigation.selectedItemId = navId
                    }
                }
            }
            else -> {
                if (activityResult.a == Activity.RESULT_OK) {
                    val redirect = activityResult.b?.getBooleanExtra("redirect", false)
                    if (redirect != null && redirect) {
                        AppState.redirectType = 1
                        activity.handleRedirect()
                    }
                }
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        // Every completion recreates the activity, whether the task succeeded or failed. The task
        // result is never read.
        activity.recreate()
    }
}
