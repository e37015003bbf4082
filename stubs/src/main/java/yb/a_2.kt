// Stand-in for a library internal under its obfuscated name (the decompiler merged it into app.compat.CompatDelegate); only the library's own code builds that case.
package yb

/** A library's marker interface. */
interface a_2
