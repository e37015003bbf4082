// Stand-in for a library internal (a background-work library's network tracking) reached by the decompiled
// dispatcher app.ui2.NetworkStateCallback kinds 8 and 9 (its
// logger); only the library's own code builds those cases.
package logging

import android.util.Log

class LogManager private constructor() {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val INSTANCE = LogManager()
        @JvmStatic fun getLogger(): LogManager = INSTANCE
    }
}
