// Stand-in for a library internal (a telemetry transport's scheduler wiring) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package provision

import scheduling.UploadScheduler
import timing.TimeSource

/** Records the indices it is given, in order. */
class IndexRecorder(capacity: Int) {
    @JvmField val indices = ArrayList<Int>(capacity)
    fun record(index: Int) { indices.add(index) }
}

class SchedulerModule(@JvmField val timeSource: Any, @JvmField val scheduler: Any)

class ScheduledTaskFactory(@JvmField val timeSource: TimeSource, @JvmField val scheduler: UploadScheduler)
