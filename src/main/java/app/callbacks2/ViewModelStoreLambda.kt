package app.callbacks2

import core.LazyValue
import extras.EmptyCreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import lifecycle.DefaultExtrasOwner
import lifecycle.StoreOwner

internal class ViewModelStoreLambda(
    private val lazyOwner: LazyValue<*>,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Even kinds give the store and odd kinds the creation extras; a non-StoreOwner value
        // throws, and missing defaults yield EmptyCreationExtras.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
            (lazyOwner.value as StoreOwner).viewModelStore
        else -> {
            (lazyOwner.value as StoreOwner as? DefaultExtrasOwner)
                ?.defaultViewModelCreationExtras ?: EmptyCreationExtras
        }
    }
}
