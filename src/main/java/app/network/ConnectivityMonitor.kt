package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the device's default network for a screen (BaseActivity builds one in onCreate) and
 * tells every added listener, on the main thread, when the connection comes back or is lost.
 */
class ConnectivityMonitor(context: Context) {

    /** A listener of the monitor. While [isBackground] is set, a reconnection is reported through updateOnFromBackground. */
    interface NetworkStateCallback {
        var isBackground: Boolean
        fun onNetworkConnected()
        fun onNetworkLost()
        fun updateOnFromBackground()
    }

    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val monitor = NetworkMonitor(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<NetworkStateCallback>()

    // Starts from the current state, so registering while online reports nothing; only changes are reported.
    @Volatile
    private var connected = isInternetValidated()

    private val callback = networkStateCallback { isConnected ->
        if (isConnected != connected) {
            connected = isConnected
            mainHandler.post {
                for (listener in listeners) {
                    if (!isConnected) {
                        listener.onNetworkLost()
                    } else if (listener.isBackground) {
                        listener.updateOnFromBackground()
                    } else {
                        listener.onNetworkConnected()
                    }
                }
            }
        }
    }

    fun addListener(listener: NetworkStateCallback) {
        if (listeners.isEmpty()) {
            monitor.register(callback)
        }
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: NetworkStateCallback) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            monitor.unregister(callback)
        }
    }

    /** True when the active network offers internet access, validated or not (the launcher's check). */
    fun isConnected(): Boolean =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isNetworkValidated(): Boolean = isInternetValidated()

    /** True when the active network has internet access that the system has validated. */
    fun isInternetValidated(): Boolean {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
