// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ee

import org.json.JSONObject

/** A crash reporter's settings JSON transform. */
interface f_2 {
    fun p(clock: u8.x_2, json: JSONObject): b_2
}
