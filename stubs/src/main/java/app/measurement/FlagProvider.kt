// Stand-in for an analytics SDK's flag-supplier internal that the decompiled dispatcher
// app.ui2.MediaIntentHelper implements; only the library's own code builds that case.
package app.measurement

/** Marks a supplier of one flag value. */
interface FlagProvider
