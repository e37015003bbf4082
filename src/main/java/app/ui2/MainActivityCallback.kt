package app.ui2

import android.app.Activity
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * One instance serves as both listeners. The type only affects onActivityResult: 0 reads a bottom-navigation
 * destination, and any other value reads the "redirect" flag.
 */
class MainActivityCallback(val activity: MainActivity, val type: Int) : ActivityResultCallback<ActivityResult>, OnCompleteListener<Any> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (type) {
            0 -> {
                val resultCode = activityResult.resultCode
                val movieIntent = activityResult.data
                // Switch the bottom navigation to the destination carried back in the result
                if (resultCode == Activity.RESULT_OK && movieIntent != null) {
                    // If the "carry_destination" extra is missing, navId stays null and the
                    // selected tab is left alone. The home default applies only when the extra
                    // exists but does not hold an int.
                    val navId = if (movieIntent.hasExtra("carry_destination")) movieIntent.getIntExtra("carry_destination", R.id.navigation_home) else null
                    if (navId != null) {
                        activity.binding.bottomNav.selectedItemId = navId
                    }
                }
            }
            else -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val redirect = activityResult.data?.getBooleanExtra("redirect", false)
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
