package inject

/**
 * A ValueSource whose get() is typed, so Java members injectors can assign its value without a
 * cast. It asks [source] each time; wrap [source] with ProviderWrapper for a kept value.
 */
class TypedSource<T : Any>(private val source: ValueSource) : ValueSource {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = source.get() as T
}
