// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ca

/** A media library's chunk iterator (start time, end time, next). */
interface s0_2 {
    fun g(): Long
    fun h(): Long
    fun next(): Boolean
}
