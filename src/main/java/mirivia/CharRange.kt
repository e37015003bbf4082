/*
 * A closed range of characters whose equality, hash and text form depend only on its two bounds.
 */
package mirivia

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    // All empty ranges (first > last) are equal to each other.
    public override fun equals(other: Any?): Boolean {
        return other is CharRange && (first > last && other.first > other.last ||
            first == other.first && last == other.last)
    }

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals; for a non-empty
     * range, 'a'..'c' gives 31*97+99 = 3106.
     */
    public override fun hashCode(): Int =
        if (first > last) -1 else (31 * first.code + last.code)

    public override fun toString(): String = "$first..$last"

    private companion object {
        init {
            // Constructs an empty range, with first after last, once when the companion object is
            // initialized; the instance is not kept.
            CharRange('\u0001', '\u0000')
        }
    }
}
