package enums

import java.io.Serializable

/**
 * A read-only list over an enum's constants, in declaration order. contains and indexOf go by
 * ordinal, so they answer in constant time.
 */
class EntriesList(private val entries: Array<out Enum<*>>) : AbstractList<Enum<*>>(), RandomAccess, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): Enum<*> = entries[index]

    override fun contains(element: Enum<*>): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: Enum<*>): Int =
        if (contains(element)) element.ordinal else -1

    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
