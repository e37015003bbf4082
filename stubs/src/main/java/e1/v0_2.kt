// Stand-in for a library internal under its obfuscated name (a preferences-store library's update
// message, failed by the decompiled callback e1.d1 kind 1); only the library's own code builds it.
package e1

import kotlinx.coroutines.CompletableDeferred

/** [b] completes once the update has been applied or failed. */
class v0_2(@JvmField val transform: Any?) {
    @JvmField val b: CompletableDeferred<Any?> = CompletableDeferred()
}
