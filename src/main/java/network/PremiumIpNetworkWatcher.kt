package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * Premium shorts play only on the carrier's network (the premium IP check). This watches the
 * default network between [start] and [stop] and calls [onNetworkChanged] on the main thread
 * whenever the network or its transport changes, so the screen can work out each page's
 * playability again.
 */
open class PremiumIpNetworkWatcher(
    context: Context,
    private val onNetworkChanged: () -> Any?
) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    private val mainHandler = Handler(Looper.getMainLooper())
    private var registered = false
    private var lastTransport: Int? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyChanged(transportOf(connectivityManager?.getNetworkCapabilities(network)))
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            notifyChanged(transportOf(capabilities))
        }

        override fun onLost(network: Network) {
            notifyChanged(null)
        }
    }

    private fun transportOf(capabilities: NetworkCapabilities?): Int? = when {
        capabilities == null -> null
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkCapabilities.TRANSPORT_CELLULAR
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkCapabilities.TRANSPORT_WIFI
        else -> -1
    }

    /** Only a change of transport is reported; repeated callbacks for the same one are not. */
    private fun notifyChanged(transport: Int?) {
        if (transport == lastTransport) return
        val first = lastTransport == null && transport != null && !reportedOnce
        lastTransport = transport
        reportedOnce = true
        if (first) return
        mainHandler.post { if (registered) onNetworkChanged() }
    }

    private var reportedOnce = false

    fun start() {
        if (registered) return
        val manager = connectivityManager ?: return
        try {
            manager.registerDefaultNetworkCallback(callback)
            registered = true
        } catch (e: RuntimeException) {
            registered = false
        }
    }

    fun stop() {
        if (!registered) return
        registered = false
        mainHandler.removeCallbacksAndMessages(null)
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: RuntimeException) {
        }
    }
}
