package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Watches the default network and tells registered [ConnectivityListener]s, on the main thread,
 * when it becomes available or is lost. Each listener gets its own system callback, removed by
 * [unregister].
 */
class ConnectivityHelper(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callbacks = HashMap<ConnectivityListener, ConnectivityManager.NetworkCallback>()
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    fun register(listener: ConnectivityListener) {
        if (callbacks.containsKey(listener)) return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                mainHandler.post { listener.onConnectivityChanged(true) }
            }
            override fun onLost(network: Network) {
                mainHandler.post { listener.onConnectivityChanged(false) }
            }
        }
        callbacks[listener] = callback
        manager.registerDefaultNetworkCallback(callback)
    }

    fun unregister(listener: ConnectivityListener) {
        val callback = callbacks.remove(listener) ?: return
        try {
            manager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
        }
    }
}
