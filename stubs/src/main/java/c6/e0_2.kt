// Stand-in for a library internal under its obfuscated name (the decompiler merged it into the app facade app.crash.AppBridge); only the library's own code builds that case.
package c6

/** A library's empty value object. */
class e0_2
