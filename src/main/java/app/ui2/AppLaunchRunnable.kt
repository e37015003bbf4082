/*
 * Runs one of three deferred startup steps for AppLunchActivity, chosen by id, and reads and
 * writes the activity's fields directly. Id 0 ends an integrity-preparation wait, id 1 opens the
 * launch screen and closes this one, and any other id ends the network-validation grace period by
 * either resuming online startup or marking startup ready for offline use.
 */
package app.ui2

import com.lorrovia.yatha.activities.AppLunchActivity
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag

class AppLaunchRunnable(val activity: AppLunchActivity, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                // Setting finishRequested right after the check stops a second trigger from
                // calling requestSplash again, and nothing runs once the activity is finishing or
                // destroyed.
                if (!activity.finishRequested && !activity.isFinishing && !activity.isDestroyed) {
                    activity.finishRequested = true
                    "Integrity preparation timed out; continuing without token".logErrorWithTag("Integrity")
                    activity.requestSplash("")
                }
            }
            1 -> {
                // A pending deep-link intent takes priority; only without one does the package's
                // own launch intent get used.
                var launchIntent = activity.deepLinkIntent
                if (launchIntent == null) {
                    launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                }
                launchIntent?.addFlags(335577088)
                activity.startActivity(launchIntent)
                activity.finish()
            }
            else -> {
                // Clearing the stored reference first lets the activity see that no fallback is
                // still pending once this one has run.
                activity.networkFallbackRunnable = null
                if (activity.connectivityMonitor.isNetworkValidated()) {
                    activity.onNetworkValidated("validation_grace_recovered", true)
                    return
                }
                "Offline fallback reason=validation_grace_expired".logInfoWithTag("STARTUP_NETWORK")
                val startupState = activity.startupState
                // While a retry is in progress, ready stays as it is, but advanceStartup is called
                // in both cases.
                if (!startupState.retrying) {
                    startupState.ready = true
                }
                activity.advanceStartup()
            }
        }
    }
}
