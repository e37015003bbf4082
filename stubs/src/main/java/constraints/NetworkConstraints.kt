// Stand-in for a library internal (a background-work library's network tracking) reached by the decompiled
// dispatcher app.ui2.NetworkStateCallback kinds 8 and 9;
// only the library's own code builds those cases.
package constraints

/** What the tracker knows about the active network. */
data class NetworkCapabilitiesState(
    @JvmField val isConnected: Boolean,
    @JvmField val isValidated: Boolean,
    @JvmField val isMetered: Boolean,
    @JvmField val isNotRoaming: Boolean,
)

/** The network constraint is met. */
object NetworkConstraintResult {
    @JvmField val SATISFIED: Any = this
}

/** The network constraint is not met, for [reason]. */
data class NetworkLostResult(@JvmField val reason: Int)

object NetworkConstraintTag {
    const val TAG = "NetworkRequestConstraintController"
}
