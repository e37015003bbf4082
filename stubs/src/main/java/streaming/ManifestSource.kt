// Stand-in for a library internal (a media library's manifest source) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package streaming

import java.io.IOException

class ManifestSource(@JvmField val loader: Loader) {
    fun interface Loader {
        @Throws(IOException::class)
        fun throwIfFailed()
    }

    @JvmField var fatalError: IOException? = null
}
