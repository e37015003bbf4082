// Stand-in for a library internal (an analytics SDK's service host, logger and session tracker) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package measurement

import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** One log level. */
class LogChannel(private val priority: Int) {
    fun log(message: String?) { Log.println(priority, "FA", message ?: "") }
    fun logWithArg(arg: Any?, message: String?) = log("$message: $arg")
    fun logWithTwoArgs(message: String?, a: Any?, b: Any?) = log("$message: $a, $b")
    fun logWithThreeArgs(message: String?, a: Any?, b: Any?, c: Any?) = log("$message: $a, $b, $c")
}

class AppMeasurementReceiverHost {
    class Logger {
        @JvmField val verbose = LogChannel(Log.VERBOSE)
        @JvmField val debug = LogChannel(Log.DEBUG)
        @JvmField val info = LogChannel(Log.INFO)
        @JvmField val warning = LogChannel(Log.WARN)
        @JvmField val internalWarning = LogChannel(Log.WARN)
        @JvmField val serviceWarning = LogChannel(Log.WARN)
        @JvmField val error = LogChannel(Log.ERROR)
        @JvmField val internalError = LogChannel(Log.ERROR)
        @JvmField val serviceError = LogChannel(Log.ERROR)
    }

    /** Session bookkeeping; a session expires after [timeoutMs] without activity. */
    class Preferences(private val timeoutMs: Long) {
        @JvmField val newSessionPending = AtomicBoolean(false)
        @JvmField val lastActivityTime = AtomicLong(0L)
        @JvmField val sessionId = AtomicLong(0L)
        @JvmField val startReason = AtomicReference<String?>(null)
        fun isSessionExpired(now: Long): Boolean = now - lastActivityTime.get() > timeoutMs
    }

    class SessionStore {
        @JvmField var resets = 0
        fun reset() { resets++ }
    }

    interface EventRecorder {
        fun setUserProperty(timestamp: Long, value: Any?, origin: String, name: String)
        fun logEvent(origin: String, name: String, params: Bundle, timestamp: Long)
    }

    @JvmField val logger = Logger()
    @JvmField val preferences = Preferences(30 * 60 * 1000L)
    /** Where session events go; by default they are only logged. */
    @JvmField var eventRecorder: EventRecorder = object : EventRecorder {
        override fun setUserProperty(timestamp: Long, value: Any?, origin: String, name: String) {
            logger.debug.logWithTwoArgs("Setting user property", name, value)
        }
        override fun logEvent(origin: String, name: String, params: Bundle, timestamp: Long) {
            logger.debug.logWithTwoArgs("Logging event", name, params)
        }
    }
    @JvmField var enabled = true
    private val store = SessionStore()

    fun sessionStore(): SessionStore = store
    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic fun checkReady(logger: Logger?) { checkNotNull(logger) { "Component not created" } }
        @JvmStatic fun checkInitialized(preferences: Preferences?) { checkNotNull(preferences) { "Component not created" } }
        @JvmStatic fun checkStarted(recorder: EventRecorder?) { checkNotNull(recorder) { "Component not created" } }
    }
}

/** Forwards log calls to [host]'s logger. */
class LogForwarder(@JvmField val host: Any)

/** Tracks sessions for [host]; its checks run on the host's worker thread. */
open class SessionTracker(@JvmField val host: Any) {
    @JvmField var active = true
    open fun checkOnWorkerThread() {}
    fun checkActive() { check(active) { "Not initialized" } }
}
