/*
 * Tracks which callbacks it has registered on the default network, so each is registered once and
 * unregistered only if added here.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

/** Registers system network callbacks on the default network and removes them again. */
class ConnectivityObserver(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val registered = HashSet<ConnectivityManager.NetworkCallback>()

    fun addListener(callback: ConnectivityManager.NetworkCallback) {
        if (registered.add(callback)) manager.registerDefaultNetworkCallback(callback)
    }

    fun removeListener(callback: ConnectivityManager.NetworkCallback) {
        if (!registered.remove(callback)) return
        // The manager throws IllegalArgumentException for a callback it doesn't hold; that is
        // swallowed.
        try {
            manager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
        }
    }
}
