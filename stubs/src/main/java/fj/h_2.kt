// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package fj

import java.util.logging.Level

/** An event-bus logger. */
interface h_2 {
    fun A(level: Level, message: String?, throwable: Throwable?)
    fun b(level: Level, message: String)
}
