// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 6;
// only the library's own code builds that case.
package listener

fun interface Listener {
    fun onEvent(event: Any?)
}
