package callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData observer that hands every value to a one-argument handler. The handler's parameter
 * type is the value type the LiveData carries; the index only tells the generated handlers apart.
 * Two observers wrapping the same handler are equal, so removeObserver finds them.
 */
class FunctionObserver(private val function: Function1<Nothing, Any?>, private val index: Int) : Observer<Any?>, FunctionAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
