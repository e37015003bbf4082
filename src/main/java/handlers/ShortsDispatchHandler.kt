package handlers

/** A screen that reacts to every broadcast its DispatchReceiver (kind 4) receives. */
fun interface ShortsDispatchHandler {
    fun onBroadcastReceived()
}
