/*
 * Iterates characters from first toward last by step, ending after it has returned last.
 */
package mirivia

internal class CharProgressionIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {
    private val last: Char = last
    private var hasMore: Boolean = if (step > 0) first <= last else first >= last
    private var nextValue: Int = if (!hasMore) last.code else first.code

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): Char {
        val value = nextValue
        // Ending depends on reaching last exactly: that value is returned once, hasMore turns
        // false, and a further next throws. Example: 'a' to 'c' with step 1 yields a, b, c.
        if (value == last.code) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            nextValue = value + step
        }
        return value.toChar()
    }
}
