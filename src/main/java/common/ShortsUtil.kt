package common

/** Small helpers for log messages. */
object ShortsUtil {

    /**
     * Names the code that called the method which calls this one, as " (Class.method:line)", so a
     * log line shows where the failure was caught. Empty when the stack is too shallow.
     */
    @JvmStatic
    fun getCallerInfo(): String {
        // [0] is this method and [1] the logging method; [2] is its caller.
        val frame = Throwable().stackTrace.getOrNull(2) ?: return ""
        return " (${frame.className.substringAfterLast('.')}.${frame.methodName}:${frame.lineNumber})"
    }
}
