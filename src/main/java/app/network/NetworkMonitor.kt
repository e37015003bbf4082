package app.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.widget.Toast

/** Registers callbacks for changes of the device's default network. */
class NetworkMonitor(context: Context) {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun register(callback: ConnectivityManager.NetworkCallback) {
        manager.registerDefaultNetworkCallback(callback)
    }

    /** Ignores a callback that is not registered. */
    fun unregister(callback: ConnectivityManager.NetworkCallback) {
        try {
            manager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
        }
    }
}

/** A network callback that reports true when the default network becomes available, false when it is lost. */
fun networkStateCallback(onChange: (connected: Boolean) -> Unit): ConnectivityManager.NetworkCallback =
    object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onChange(true)
        override fun onLost(network: Network) = onChange(false)
    }

/** Tells the user that the connection came back; going offline is reported by the caller. */
fun Activity.showConnectivityBanner(connected: Boolean) {
    if (connected) Toast.makeText(this, "Back online", Toast.LENGTH_SHORT).show()
}
