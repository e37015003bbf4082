package app.work

import f3.LogManager

object WorkTags {
    /**
     * Built once, on first use of WorkTags, and shared by every log call that reads it.
     */
    val TAG: String = LogManager.tagWithPrefix("WorkForegroundRunnable")
}
