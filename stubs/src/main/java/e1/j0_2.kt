// Stand-in for an internal of androidx DataStore (its store, under the obfuscated name that the
// decompiled collector e1.a0_2 casts to in its kind 0, which only the library's own code builds).
// The library's own copy isn't reachable from the app; this one holds the store's current state.
package e1

class j0_2 {
    @JvmField val h = StateHolder()

    class StateHolder {
        var state: Any? = null
        fun e(): Any? = state
    }

    companion object {
        /** Reads the data again and caches it; the state is final afterwards. */
        fun f(store: j0_2, requireLock: Boolean) {
            store.h.state = t0_2()
        }
    }
}

/** Stand-in for DataStore's final state. */
class t0_2
