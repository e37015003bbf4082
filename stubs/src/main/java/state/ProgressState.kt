// Stand-in for a library internal (a progress state machine's states) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package state

/** A state with a [level]; higher levels win over lower ones while active. */
sealed class ProgressState(@JvmField val level: Int)

object EmptyState : ProgressState(0)
class IdleState : ProgressState(0)
class ActiveState(level: Int) : ProgressState(level)
class FinishedState : ProgressState(Int.MAX_VALUE)
