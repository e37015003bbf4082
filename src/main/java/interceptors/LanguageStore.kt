package interceptors

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * App-wide TLS failure state, shared by TlsFailureInterceptor and the screens (injected into
 * them as tlsFailureNotifier). A failed TLS handshake sets [requested] and bumps [failureCount];
 * a screen that sees a positive count claims the request once (compareAndSet on [requested]),
 * sets [inProgress] while its fallback runs, and clears both flags when it gives up.
 */
class LanguageStore {
    val requested: AtomicBoolean = AtomicBoolean(false)
    val inProgress: AtomicBoolean = AtomicBoolean(false)

    private val failures = MutableStateFlow(0)

    /** How many TLS failures the interceptor has seen since the app started. */
    val failureCount: StateFlow<Int> = failures

    /** Records one TLS failure and asks for a fallback. */
    fun onTlsFailure() {
        requested.set(true)
        failures.update { it + 1 }
    }
}
