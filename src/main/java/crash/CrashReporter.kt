package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrovia.yatha.network.APIService
import logging.AppLogger

/**
 * Injected around the APIService (the notification service hands it on as apiManager). Screens
 * call report() from the catch blocks of failures they swallow.
 */
class CrashReporter(val apiService: APIService) {

    companion object {
        /** Leaves a line in the Crashlytics log naming where a handled failure happened (the tag AppLogger was last given). */
        @JvmStatic
        fun report() {
            FirebaseCrashlytics.getInstance().log("Handled exception in " + AppLogger.takeTag())
        }
    }
}
