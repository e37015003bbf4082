package com.bumptech.glide

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast

/** App message helper: shows a server or status message to the user. */
object f_2 {
    /** Shows [message] as a short toast; a null or empty message shows nothing. */
    @JvmStatic
    fun H(context: Context, message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Whether the active network goes through a VPN. The screens show their VPN detection sheet
     * only when this holds; no active network counts as no VPN.
     */
    @JvmStatic
    fun t(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
