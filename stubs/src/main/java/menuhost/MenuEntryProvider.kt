// Stand-in for a library internal (a menu host's item provider) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package menuhost

interface MenuEntryProvider
