/*
 * Builds process details for crash reports and gates logging under the FirebaseCrashlytics tag.
 * getRunningProcesses reads ActivityManager, keeps processes with the app's uid and marks as
 * default the one named like the application's process. getCurrentProcess picks the entry with
 * this pid, or builds one from the platform process name. In setBits, bits 1, 2 and 4 record that
 * pid, importance and defaultProcess were set.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import report.ProcessDetails
import report.ProcessDetailsBuilder
import report.ProcessDetailsValue

class ProcessDetector {
    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * INFO, WARN and ERROR always pass. DEBUG and VERBOSE pass only when Log.isLoggable allows the
     * tag.
     */
    fun isLoggable(level: Int): Boolean =
        Log.INFO <= level || Log.isLoggable("FirebaseCrashlytics", level)

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun logWarning(
        message: String,
        e: java.lang.Exception?,
    ) {
        if (isLoggable(Log.WARN)) {
            Log.w(
                "FirebaseCrashlytics",
                message,
                e,
            )
        }
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val pid = Process.myPid()
        // If nothing matches, for example because ActivityManager returned null or no entries, a
        // fallback entry is built.
        return getRunningProcesses(context).firstOrNull { (it as ProcessDetailsValue).pid == pid } ?: run {
            val currentProcessName =
                when {
                    // Above API 33 the name comes from Process.myProcessName, on 28 to 33 from
                    // Application.getProcessName, and older versions get an empty name.
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ->
                        Process.myProcessName()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                        Application.getProcessName()
                            ?: ""
                    else -> ""
                }

            val builder = ProcessDetailsBuilder()
            builder.processName = currentProcessName
            builder.pid = pid
            builder.importance = 0
            builder.defaultProcess = false
            // ORs in all three bits so the builder counts pid, importance and defaultProcess as
            // set: 0 | 1 | 2 | 4 = 7.
            builder.setBits = (builder.setBits.toInt() or 1 or 2 or 4).toByte()
            builder.build()
        }
    }

    companion object {
        val instance = ProcessDetector()
        val processDetector = ProcessDetector()

        fun getRunningProcesses(context: Context): List<ProcessDetails> {
            val myUid = context.applicationInfo.uid
            val firebaseProcessName = context.applicationInfo.processName
            return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses
                .orEmpty()
                .filterNotNull()
                .filter { it.uid == myUid }
                .map {
                    val builder = ProcessDetailsBuilder()
                    // A null name throws, and that aborts the whole list.
                    val processName = it.processName ?: throw NullPointerException("Null processName")
                    builder.processName = processName
                    builder.pid = it.pid
                    builder.setBits = (builder.setBits.toInt() or 1).toByte()
                    builder.importance = it.importance
                    builder.setBits = (builder.setBits.toInt() or 2).toByte()
                    // True only for the process whose name equals applicationInfo.processName.
                    builder.defaultProcess = processName == firebaseProcessName
                    builder.setBits = (builder.setBits.toInt() or 4).toByte()
                    builder.build()
                }
        }
    }
}
