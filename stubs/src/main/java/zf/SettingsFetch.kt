// Stand-in for a sessions library's internals (its settings fetcher's URL source and failure callback) that the decompiler merged into session.SuspendTask; only the library's own code builds that case.
package zf

import java.net.URL

interface s8 {
    fun url(): URL
}

fun interface c8 {
    suspend operator fun invoke(message: String)
}
