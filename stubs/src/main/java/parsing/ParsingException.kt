// Stand-in for the parser exception of a media library, reached by the decompiled dispatcher
// app.ui2.TaskRunnable kind 7; only the library's own code builds that case.
package parsing

import java.io.IOException

class ParsingException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic fun of(message: String?, cause: Throwable?) = ParsingException(message, cause)
    }
}
