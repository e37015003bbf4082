package app.text

/**
 * Resolves a string from two keys; null when there is nothing to resolve.
 */
interface StringResolver {
    fun resolve(first: String?, second: String?): String?
}
