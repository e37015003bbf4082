package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * A scope for work that must not run on the main thread (database and file work of the download
 * sheets). One failing task does not cancel the others; [cancelAll] stops every running task.
 */
class BackgroundJob : CoroutineScope {
    private val job = SupervisorJob()
    override val coroutineContext = job + Dispatchers.IO

    /** Starts [block] on the IO dispatcher. */
    fun run(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

    fun cancelAll() = job.cancelChildren()
}
