// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.NetworkStateCallback
// kind 10 (its main-thread handler); only the library's own code builds that case.
package threading

import android.os.Handler
import android.os.Looper

object MainThreadExecutor {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    @JvmStatic fun getHandler(): Handler = mainHandler
}
