// Stand-in for a library internal (a state-flow factory) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package flow

import kotlinx.coroutines.flow.MutableStateFlow

object ValueFlows {
    @JvmStatic fun create(initial: Any?): MutableStateFlow<Any?> = MutableStateFlow(initial)
}
