// Stand-in for Firebase Crashlytics' reporting core: only what the app's code calls.
package crashreport

import android.content.Context

/** The reporting core; whether crash reports are collected is decided by its data-collection lock. */
class CrashReportCore(context: Context) {
    val dataCollection: DataCollectionLock = DataCollectionLock(context.applicationContext ?: context)
}
