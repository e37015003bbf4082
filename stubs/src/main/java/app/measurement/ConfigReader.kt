// Stand-in for an analytics SDK's flag-supplier internal that the decompiled dispatcher
// app.ui2.MediaIntentHelper implements for its kinds 17-29; only the library's own code builds those.
package app.measurement

interface ConfigReader {
    fun readConfigValue(): Any
}
