// Stand-in for a library internal under its obfuscated name (a background-work library's "worker
// stopped" cancellation, read by the decompiled callback e1.d1 kind 2); only the library's own code
// builds it.
package g3

import java.util.concurrent.CancellationException

/** [a] is the reason the worker was stopped. */
class g0_2(@JvmField val a: Int) : CancellationException("Worker stopped, reason $a")
