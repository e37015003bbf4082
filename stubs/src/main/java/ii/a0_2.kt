// Stand-in for a coroutines library internal under its obfuscated name (holder of the job's context key); only the library's own code builds the cases that use it.
package ii

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class a0_2 {
    companion object {
        @JvmField val b: CoroutineContext.Key<Job> = Job
    }
}
