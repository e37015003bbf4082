// Stand-in for a library internal (a dependency provider) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package inject

fun interface InstanceSource {
    fun provide(): Any
}
