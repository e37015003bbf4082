// Stand-in for Firebase Sessions' session-data store holder (its session generator in `a`) under its obfuscated name; only the library's own code builds that case (androidx.room.DispatchFunction kind 10, the DataStore corruption handler).
package ef

class k0_2(@JvmField val a: Generator) {
    /** Makes the details of a new session; the argument is the current session, or null. */
    fun interface Generator {
        fun a(currentSession: Any?): Any?
    }
}
