// Stand-in for a library internal (a connectivity monitor) reached by the decompiled dispatcher
// app.ui2.NetworkStateCallback kind 7; only the library's own code builds that case.
package connectivity

/** Re-reads connectivity and tells [listener] when it changed. */
open class ConnectivityReceiverHandler(private val check: () -> Boolean, private val listener: (Boolean) -> Unit) {
    @JvmField var isConnected = false

    companion object {
        @JvmStatic fun notifyChanged(handler: ConnectivityReceiverHandler) {
            val was = handler.isConnected
            handler.isConnected = handler.check()
            if (was != handler.isConnected) handler.listener(handler.isConnected)
        }
    }
}
