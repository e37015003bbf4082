// Stand-in for a library internal under its obfuscated name (a background-work library's progress
// updater, whose update the decompiled dispatcher androidx.room.DispatchAction's last kind runs);
// only the library's own code builds that case.
package app.work

import androidx.work.Logger
import androidx.work.impl.WorkDatabase

/** [a] is the database the progress is written to. */
class o_2(@JvmField val a: WorkDatabase) {
    companion object {
        @JvmField val c: String = Logger.tagWithPrefix("WorkProgressUpdater")
    }
}
