/*
 * Returns either the ViewModelStore or the default CreationExtras of an owner read from lazyOwner,
 * picked by kind. Kinds 0, 2, 4 and 6 give the store, and 1, 3, 5 and every other value give the
 * extras, so kind 8 or -2 returns extras even though it is even.
 */
package app.home

import kotlin.jvm.internal.Lambda
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ViewModelStoreLookup(
    private val lazyOwner: Lazy<*>,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // The store branches have no fallback: the owner must be a ViewModelStoreOwner or the cast
        // throws ClassCastException. Reading lazyOwner.value here computes the owner on first use.
        0 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        // An owner without default extras gets CreationExtras.Empty, so these extras
        // branches never return null.
        1 -> (lazyOwner.value as ViewModelStoreOwner).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
        2 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        3 -> (lazyOwner.value as ViewModelStoreOwner).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
        4 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        5 -> (lazyOwner.value as ViewModelStoreOwner).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
        6 -> (lazyOwner.value as ViewModelStoreOwner).viewModelStore
        else -> (lazyOwner.value as ViewModelStoreOwner).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
