package results

import java.io.Serializable

/**
 * The failed outcome of a result held as a plain value: it carries the exception, and
 * throwOnFailure rethrows it.
 */
class Failure(@JvmField val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
