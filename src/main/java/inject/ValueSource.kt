package inject

/**
 * Supplies one dependency of the app component each time get() is called. Whether that is a new
 * instance or a cached one depends on how the source was wrapped (see ProviderWrapper).
 */
interface ValueSource {
    fun get(): Any
}
