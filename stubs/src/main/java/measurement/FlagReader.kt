// Stand-in for a library internal (an analytics SDK's flag supplier) that the decompiled dispatcher
// app.ui2.IntentFactory implements for its kinds 16-29; only the library's own code builds those.
package measurement

fun interface FlagReader {
    fun get(): Any?
}
