/*
 * Keeps pooled objects as a stack in a fixed array: release pushes an instance and acquire pops
 * the most recent one, clearing its slot. Slots 0 until count are filled and the rest are null.
 */
package app.util

import androidx.core.util.Pools

class ObjectPool : Pools.Pool<Any> {

    val items: Array<Any?>
    var count = 0

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        items = arrayOfNulls(256)
    }

    /**
     * Unlike release, this does no duplicate check and silently drops the item when the pool is
     * full.
     */
    fun add(coroutineContextHolder: Any) {
        if (count < items.size) {
            items[count++] = coroutineContextHolder
        }
    }

    /**
     * The identity scan costs one pass over count items; a pool of size 1 already holding one item
     * returns false.
     */
    override fun release(instance: Any): Boolean {
        for (i in 0 until count) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        return if (count < items.size) {
            items[count++] = instance
            true
        } else {
            false
        }
    }

    override fun acquire(): Any? {
        return if (count > 0) {
            val lastIndex = --count
            val item = items[lastIndex]
            items[lastIndex] = null
            item
        } else null

    }

}
