// Stand-in for a library internal (a social SDK's activity-result callback) reached by the decompiled
// dispatcher app.support.CallbackAdapter; only the library's own code builds that case.
package result

fun interface ResultCallback {
    fun onResult(o: Any?)
}
