/*
 * Holds one log tag, built by WorkManager's Logger.tagWithPrefix from "WorkForegroundRunnable".
 */
package app.work

import androidx.work.Logger

object WorkTags {
    val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
