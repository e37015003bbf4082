package network

/** Told whether the device has a usable network whenever that changes. */
fun interface ConnectivityListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
