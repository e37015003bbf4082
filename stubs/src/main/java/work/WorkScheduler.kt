// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 8
// (a background-work manager); only the library's own code builds that case.
package work

/** Runs the work queued under an id. */
open class WorkScheduler {
    @JvmField val queued = LinkedHashMap<String, Runnable>()
    @Synchronized fun enqueue(id: String, work: Runnable) { queued[id] = work }
    @Synchronized fun take(id: String): Runnable? = queued.remove(id)
}
