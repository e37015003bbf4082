// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package fe

/** A crash reporter's stack-trace trimming strategy. */
interface a_2 {
    fun l(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
