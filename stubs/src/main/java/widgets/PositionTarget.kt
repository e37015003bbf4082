// Stand-in for a library internal (a view that scrolls to a posted position) reached by the
// decompiled dispatcher app.support.DispatchRunnable kind 5; only the library's own code builds
// that case.
package widgets

fun interface PositionTarget {
    fun applyPosition(position: Int)
}
