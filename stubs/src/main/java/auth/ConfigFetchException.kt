// Stand-in for a library internal (a bot-protection SDK's config fetch failure) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package auth

class ConfigFetchException(message: String?) : Exception(message)
