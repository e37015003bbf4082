// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 12
// (a thread factory's settings); only the library's own code builds that case.
package executors

import android.os.StrictMode

class PriorityTask(@JvmField val priority: Int, @JvmField val policy: StrictMode.ThreadPolicy?)
