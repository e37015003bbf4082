// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable (its last kind);
// only the library's own code builds that case.
package loading

fun interface ValueLoader {
    fun load(): Any?
}
