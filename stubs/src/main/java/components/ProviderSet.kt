// Stand-in for a library internal reached by the decompiled dispatcher app.ui2.TaskRunnable kind 11
// (a dependency container's lazily built set); only the library's own code builds that case.
package components

import com.google.firebase.inject.Provider

/** Providers queue up until [values] is built from them. */
class ProviderSet {
    @JvmField var values: MutableSet<Any?>? = null
    @JvmField val pendingProviders: MutableSet<Provider<*>> = LinkedHashSet()

    @Synchronized fun build(): Set<Any?> {
        val built = values ?: LinkedHashSet<Any?>().also { set ->
            pendingProviders.forEach { set.add(it.get()) }
            pendingProviders.clear()
            values = set
        }
        return built
    }
}
