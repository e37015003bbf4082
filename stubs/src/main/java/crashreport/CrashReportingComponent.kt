// Stand-in for Firebase Crashlytics' public component (the object FirebaseCrashlytics.getInstance()
// fetches from the app's component container): only what the app's code calls.
package crashreport

import android.content.Context

/** The crash-report component of the app's component container; it holds the reporting core. */
class CrashReportingComponent(context: Context) {
    val core: CrashReportCore = CrashReportCore(context)
}
