// Stand-in for a library internal (a background-work library's network tracking) reached by the decompiled
// dispatcher app.ui2.NetworkStateCallback kind 8 (the
// channel a constraint result is sent to); only the library's own code builds that case.
package app.api.call

fun interface CallbackHandler {
    fun invoke(result: Any)
}
