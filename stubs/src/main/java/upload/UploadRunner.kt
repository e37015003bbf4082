// Stand-in for a library internal (a telemetry transport's uploader, whose retry the decompiled
// dispatcher app.support.CallbackAdapter schedules); only the library's own code builds that case.
package upload

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

/** [scheduler] schedules the next upload attempt. */
class UploadRunner(@JvmField val scheduler: WorkScheduler)
