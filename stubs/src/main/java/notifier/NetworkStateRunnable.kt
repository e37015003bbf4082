// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.NetworkStateCallback
// kind 10 (it reports availability on the main thread); only the library's own code builds that case.
package notifier

import android.net.ConnectivityManager

class NetworkStateRunnable(@JvmField val callback: ConnectivityManager.NetworkCallback, @JvmField val available: Boolean) : Runnable {
    override fun run() {
        listener?.invoke(available)
    }

    companion object {
        /** Told of every change, on the main thread. */
        @JvmField @Volatile var listener: ((Boolean) -> Unit)? = null
    }
}
