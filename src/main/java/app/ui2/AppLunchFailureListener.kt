/*
 * Reacts to a failed integrity task. It logs the exception message under the "Integrity" tag and
 * calls requestSplash, but only when activity.claimFinish() returns true. caseIndex 0 labels the
 * failure as preparation, and every other value labels it as the token request.
 */
package app.ui2

import com.lorrovia.yatha.activities.AppLunchActivity
import com.bumptech.glide.logErrorWithTag
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener for the integrity checks of [AppLunchActivity]; [caseIndex] selects the step.
 */
class AppLunchFailureListener(
    private val activity: AppLunchActivity,
    private val caseIndex: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (caseIndex) {
                0 -> if (activity.claimFinish()) {
                    ("Integrity preparation failed: " + e.message).logErrorWithTag("Integrity")
                    activity.requestSplash("")
                }

                else -> if (activity.claimFinish()) {
                    ("Integrity token request failed: " + e.message).logErrorWithTag("Integrity")
                    activity.requestSplash("")
                }
            }
    }
}
