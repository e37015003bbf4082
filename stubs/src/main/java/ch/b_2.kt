// Stand-in for a library internal under its obfuscated name (the dependency-injection library's
// activity-retained component manager read by app.ui2.InjectableActivity.onCreate); only the
// library's own code builds it.
package ch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/** [b] owns the retained view models; [d] is the activity they belong to. */
class b_2(@JvmField val b: ViewModelStoreOwner, @JvmField val d: Any) {
    /** Looks up retained view models of [owner]. */
    class Lookup(private val owner: ViewModelStoreOwner) {
        fun a(type: KClass<out ViewModel>): ViewModel = ViewModelProvider(owner).get(type.java)
    }

    companion object {
        @JvmStatic fun b(owner: ViewModelStoreOwner, context: Any): Lookup = Lookup(owner)
    }
}

/** The retained view model that keeps the saved-state holder [c] across configuration changes. */
class d_2 : ViewModel() {
    @JvmField val c = ra.i_2()

    override fun onCleared() {
        c.b = null
    }
}
