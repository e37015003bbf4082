// Stand-in for a library internal (a clock) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package timing

fun interface TimeSource {
    fun getTime(): Long
}
