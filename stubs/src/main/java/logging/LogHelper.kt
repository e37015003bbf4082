// Stand-in for a library internal (a media library's logger) reached by the decompiled dispatcher
// app.support.DispatchRunnable kind 0; only the library's own code builds that case.
package logging

import android.util.Log

object LogHelper {
    @JvmStatic fun logWithValue(value: Int, message: String, tag: String) {
        Log.w(tag, message + value)
    }
}
