// Stand-in for DataStore and coroutine internals (the migrate-all-keys sentinel, sequenced/final data states, a scope's context getter) that the decompiler merged into app.api.call.DownloadProgressUpdater; only the libraries' own code builds those callbacks.
package zf

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Identity sentinel: passing this very set means "migrate every key". */
@JvmField val allKeysSentinel: Set<String> = LinkedHashSet()

open class z9(@JvmField val sequence: Int)

class t9(sequence: Int) : z9(sequence)

fun CoroutineScope.W(): CoroutineContext = coroutineContext
