// Stand-in for a library internal under its obfuscated name (a background-work library's
// constraint state, forwarded by the decompiled callback e1.d1's last kind); only the library's own
// code builds it.
package k3

/** A constraint is met, or not met for [reason]. */
class c_2(@JvmField val met: Boolean, @JvmField val reason: Int)
