package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Coroutine bodies started by BaseActivity; `selector` picks which one runs.
class LifecycleCollectorCoroutine(
    val host: BaseActivity,
    val selector: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (selector) {
            0 -> {
                // Cancelling the scope during this 2000 ms wait skips the action entirely.
                delay(2000L)
                // The flag is read after the wait, so setting it at any time before then still
                // prevents the action.
                if (!host.skipDelayedAction) {
                    host.runDelayedAction()
                }
            }
            // Collects the shared events until the coroutine is cancelled.
            1 -> host.sharedViewModel.navigateToMainEvent.asFlow().collect { host.onVersionCheckResult(it) }
            // Restarts the collection above each time the activity reaches STARTED.
            else -> host.repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleCollectorCoroutine(host, 1))
        }
    }
}
