// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 8
// (a background-work manager); only the library's own code builds that case.
package worktasks

import work.WorkScheduler

object WorkActions {
    /** Runs the work queued under [id], if any. */
    @JvmStatic fun runForId(scheduler: WorkScheduler, id: String) {
        scheduler.take(id)?.run()
    }
}
