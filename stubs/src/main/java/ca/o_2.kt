// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package ca

import java.io.InputStream

/** A media library's data-source input stream. */
abstract class o_2 : InputStream()
