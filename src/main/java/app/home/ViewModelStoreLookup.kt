package app.home

import kotlin.jvm.internal.Lambda
import app.lang.LazyValue
import app.lifecycle.DefaultExtrasOwner
import app.lifecycle.StoreOwner
import app.extras.EmptyCreationExtras
import kotlin.jvm.functions.Function0

/**
 * Kinds 0, 2, 4 and 6 return the owner's view model store. Every other kind returns creation
 * extras.
 */
class ViewModelStoreLookup(
    private val lazyOwner: LazyValue,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> (lazyOwner.value as StoreOwner).viewModelStore
        // An owner without default extras gets EmptyCreationExtras.INSTANCE, so these extras
        // branches never return null.
        1 -> (lazyOwner.value as StoreOwner).let { owner ->
            (owner as? DefaultExtrasOwner)?.defaultViewModelCreationExtras
                ?: EmptyCreationExtras.INSTANCE
        }
        2 -> (lazyOwner.value as StoreOwner).viewModelStore
        3 -> (lazyOwner.value as StoreOwner).let { owner ->
            (owner as? DefaultExtrasOwner)?.defaultViewModelCreationExtras
                ?: EmptyCreationExtras.INSTANCE
        }
        4 -> (lazyOwner.value as StoreOwner).viewModelStore
        5 -> (lazyOwner.value as StoreOwner).let { owner ->
            (owner as? DefaultExtrasOwner)?.defaultViewModelCreationExtras
                ?: EmptyCreationExtras.INSTANCE
        }
        6 -> (lazyOwner.value as StoreOwner).viewModelStore
        else -> (lazyOwner.value as StoreOwner).let { owner ->
            (owner as? DefaultExtrasOwner)?.defaultViewModelCreationExtras
                ?: EmptyCreationExtras.INSTANCE
        }
    }
}
