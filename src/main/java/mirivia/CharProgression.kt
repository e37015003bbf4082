package mirivia

/** A progression of characters from first to last by step, walked by CharProgressionIterator. */
open class CharProgression(start: Char, endInclusive: Char, val step: Int = 1) : Iterable<Char> {
    val first: Char = start
    val last: Char = endInclusive

    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)
}
