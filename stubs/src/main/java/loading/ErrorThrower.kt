// Stand-in for a library internal (a media library's loader error thrower) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package loading

fun interface ErrorThrower {
    @Throws(java.io.IOException::class)
    fun throwIfFailed()
}
