// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 5;
// only the library's own code builds that case.
package link

import android.net.Uri

abstract class UriHandler {
    /** True while a uri waits to be handled. */
    @JvmField var pending = false
    abstract fun handle(uri: Uri)
}
