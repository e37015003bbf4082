package app.ui2

/**
 * Observer that forwards each value to a one-argument function; equality and hash
 * follow the wrapped function.
 */
class CallbackObserver(
    val callback: (Any?) -> Any?,
    val index: Int
): androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    /**
     * Every value is passed unchanged to callback.
     */
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // index plays no part in equality or hashing. Two observers are equal when their callbacks
        // are equal.
        if (other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            return callback == other.functionDelegate
        }
        return false
    }

    /**
     * The hash is based on the callback, matching equals.
     */
    override fun hashCode(): Int = callback.hashCode()

    override fun getFunctionDelegate(): Function<*> = callback
}
