package app.ui2

/**
 * Observer that forwards each value to a one-argument function; equality and hash
 * follow the wrapped function.
 */
class CallbackObserver(
    val callback: yh.l,
    val index: Int
): v1.g0_2<Any?>, kotlin.jvm.internal.g_2 {
    /**
     * Every value is passed unchanged to callback.
     */
    override fun b(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // index plays no part in equality or hashing. Two observers are equal when their callbacks
        // are equal.
        if (other is v1.g0_2<*> && other is kotlin.jvm.internal.g_2) {
            return callback == other.a()
        }
        return false
    }

    /**
     * The hash is based on the callback, matching equals.
     */
    override fun hashCode(): Int = callback.hashCode()

    override fun a(): kh.c_2 = callback
}
