/*
 * Returns the held list when invoked, except kind 3, which returns a new iterator over it.
 */
package app.callbacks2

class ListSupplier(val list: List<*>, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {

        return when (kind) {
            0 -> list
            1 -> list
            2 -> list
            3 -> list.iterator()
            else -> list
        }

    }
}
