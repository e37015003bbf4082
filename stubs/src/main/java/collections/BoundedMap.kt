// Stand-in for a library internal (a bounded linked map) reached by the decompiled dispatcher
// app.support.MultiPurposeAdapter; only the library's own code builds that case.
package collections

/** A linked map holding at most [capacity] entries; the eldest is dropped first. */
class BoundedMap(private val capacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(capacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > capacity
}
