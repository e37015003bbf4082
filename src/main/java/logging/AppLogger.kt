package logging

import android.util.Log

/**
 * The app's logger, used Timber-style: tag(name) names the next line logged on this thread (and
 * the next CrashReporter.report there), e(...) and d(...) write it to logcat.
 */
object AppLogger {
    private const val DEFAULT_TAG = "APP_TAG"

    private val pendingTag = ThreadLocal<String>()

    @JvmStatic
    val instance: AppLogger
        get() = this

    @JvmStatic
    fun tag(tag: String): AppLogger {
        pendingTag.set(tag)
        return this
    }

    /** Names the failure that the following CrashReporter.report records. */
    @JvmStatic
    fun logError(tag: String): AppLogger = tag(tag)

    @JvmStatic
    fun e(message: String?) {
        Log.e(takeTag(), message.toString())
    }

    @JvmStatic
    fun d(message: String?) {
        Log.d(takeTag(), message.toString())
    }

    /** The tag set on this thread since the last line, or the default one; it is used once. */
    @JvmStatic
    fun takeTag(): String {
        val tag = pendingTag.get() ?: DEFAULT_TAG
        pendingTag.remove()
        return tag
    }
}
