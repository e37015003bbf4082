// Stand-in for internals of a library that the decompiled collector e1.a0_2 reaches in its kind 1
// (a snapshot handed to its holder, which only the library's own code builds). The library's
// classes aren't reachable from the app; these hold what that case passes on.
package ef

enum class c1_2 { GENERAL }

class j0_2(@JvmField val a: Entry) {
    /** Session data as Firebase Sessions' corruption handler rebuilds it: details, background time, process map. */
    constructor(details: Any?, backgroundTime: Any?, processes: Any?) : this(Entry(details))

    class Entry(@JvmField val a: Any?)
}

class g1_2 {
    @JvmField var h: j0_2? = null
    var lastValue: Any? = null
    var lastKind: c1_2? = null

    companion object {
        fun a(holder: g1_2, value: Any?, kind: c1_2) {
            holder.lastValue = value
            holder.lastKind = kind
        }
    }
}
