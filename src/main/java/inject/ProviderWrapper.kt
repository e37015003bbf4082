package inject

/**
 * Wraps a ValueSource so that its value is created once and then reused.
 */
object ProviderWrapper {

    /**
     * Single check: the first get() asks [source] and keeps the value. Two threads racing on the
     * first call may both ask the source, but every later call returns the same kept value. A
     * source that is already wrapped is returned as is.
     */
    @JvmStatic
    fun wrap(source: ValueSource): ValueSource =
        if (source is SingleCheck || source is DoubleCheck) source else SingleCheck(source)

    /**
     * Double check: get() asks [source] at most once, under a lock, so every caller on every
     * thread gets the same instance.
     */
    @JvmStatic
    fun scoped(source: ValueSource): ValueSource =
        if (source is DoubleCheck) source else DoubleCheck(source)

    private class SingleCheck(@Volatile private var source: ValueSource?) : ValueSource {
        @Volatile
        private var value: Any? = null

        override fun get(): Any {
            value?.let { return it }
            val local = source ?: return value!!
            val created = local.get()
            value = created
            source = null
            return created
        }
    }

    private class DoubleCheck(private var source: ValueSource?) : ValueSource {
        @Volatile
        private var value: Any? = null

        override fun get(): Any {
            value?.let { return it }
            synchronized(this) {
                value?.let { return it }
                val created = source!!.get()
                value = created
                source = null
                return created
            }
        }
    }
}
