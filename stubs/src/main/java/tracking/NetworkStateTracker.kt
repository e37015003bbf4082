// Stand-in for a library internal (a background-work library's network tracking) reached by the decompiled
// dispatcher app.ui2.NetworkStateCallback kind 9;
// only the library's own code builds that case.
package tracking

import constraints.NetworkCapabilitiesState

/** Holds the last network state and tells [listener] of each new one. */
open class NetworkStateTracker(@JvmField var lastState: NetworkCapabilitiesState?) {
    @JvmField var listener: ((NetworkCapabilitiesState) -> Unit)? = null

    open fun update(state: NetworkCapabilitiesState) {
        if (state == lastState) return
        lastState = state
        listener?.invoke(state)
    }
}

object NetworkStateHelper {
    const val TAG = "NetworkStateTracker"

    /** The state to report when capabilities can't be read: the last one, or disconnected. */
    @JvmStatic fun fromState(last: NetworkCapabilitiesState?): NetworkCapabilitiesState =
        last ?: NetworkCapabilitiesState(false, false, false, true)
}
