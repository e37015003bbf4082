// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 3;
// only the library's own code builds that case.
package sync

import java.util.concurrent.Semaphore

/** A permit held while one command runs; [release] lets the next one start. */
class Guard(permits: Int) {
    private val semaphore = Semaphore(permits)
    fun acquire() = semaphore.acquire()
    fun release() = semaphore.release()
}
