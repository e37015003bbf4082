package tasks

import com.lorrovia.yatha.activities.MyProfileActivity

/**
 * Runs a second after the township list was filled: from then on spinner changes are the user's
 * own, no longer the restored profile values.
 */
class DelayedProfileTask(private val activity: MyProfileActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.isInitialState = false
    }
}
