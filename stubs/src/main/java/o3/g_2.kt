// Stand-in for a library internal under its obfuscated name (a preferences-store library's
// single-consumer actor, whose message queue the decompiled callback e1.d1 kind 1 drains); only the
// library's own code builds that case.
package o3

import kotlinx.coroutines.channels.Channel

class g_2 {
    /** Messages waiting for the actor. */
    @JvmField val c: Channel<Any?> = Channel(Channel.UNLIMITED)
}
