package common

import android.util.Log

/** Debug logging under a caller-chosen tag. */
object LogUtils {

    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.d(tag, message)
    }
}
