// Stand-in for a library internal under its obfuscated name (a background-work library's worker,
// whose stop reason the decompiled callback e1.d1 kind 2 records); only the library's own code
// builds it.
package f3

import java.util.concurrent.atomic.AtomicInteger

class w_2 {
    /** The stop reason; -256 until the worker is stopped. */
    @JvmField val c = AtomicInteger(-256)
}
