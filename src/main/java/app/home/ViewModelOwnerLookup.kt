package app.home

import kotlin.jvm.internal.Lambda
import app.lang.LazyValue
import app.lifecycle.DefaultExtrasOwner
import app.lifecycle.StoreOwner
import kotlin.jvm.functions.Function0

/**
 * Returns the view-model factory of the lazily resolved owner. If the owner has no default extras,
 * [fragment]'s own factory is used instead. Every kind behaves the same way.
 */
class ViewModelOwnerLookup(
    private val fragment: HomeFragment2,
    private val lazyOwner: LazyValue,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Reading value resolves the lazy owner. An owner that is not a StoreOwner throws
            // ClassCastException.
            val owner = lazyOwner.value as StoreOwner
            (owner as? DefaultExtrasOwner)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        1 -> {
            val owner = lazyOwner.value as StoreOwner
            (owner as? DefaultExtrasOwner)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        2 -> {
            val owner = lazyOwner.value as StoreOwner
            (owner as? DefaultExtrasOwner)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        else -> {
            val owner = lazyOwner.value as StoreOwner
            (owner as? DefaultExtrasOwner)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
