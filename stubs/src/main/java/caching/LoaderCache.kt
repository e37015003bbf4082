// Stand-in for a library internal (an image library's bounded model cache) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package caching

/** Keeps at most [size] entries, dropping the eldest. */
class LoaderCache(private val size: Int) {
    private val map = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = this.size > this@LoaderCache.size
    }

    @Synchronized fun get(key: Any?): Any? = map[key]
    @Synchronized fun put(key: Any?, value: Any?) { map[key] = value }
}
