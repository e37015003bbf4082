// Stand-in for a sessions library's internal lambda (runs the caller's block in its own scope while the settings mutex is held) that the decompiler merged into session.SuspendTask.
package zf

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class b8(
    private val block: Function2<*, *, *>,
    private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = (block as suspend CoroutineScope.() -> Any?).invoke(scope)
}
