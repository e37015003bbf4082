package app.callbacks2

import core.LazyValue
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import lifecycle.DefaultExtrasOwner
import lifecycle.StoreOwner

/**
 * The lazy value must be a StoreOwner or the cast throws; one without default extras falls back to
 * the fragment's own factory.
 */
internal class ViewModelFactoryLambda(
    private val owner: BaseMainFragment,
    private val lazyOwner: LazyValue<*>,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (lazyOwner.value as StoreOwner as? DefaultExtrasOwner)
                ?.defaultViewModelProviderFactory
                ?: owner.defaultViewModelProviderFactory
        }
        else -> {
            (lazyOwner.value as StoreOwner as? DefaultExtrasOwner)
                ?.defaultViewModelProviderFactory
                ?: owner.defaultViewModelProviderFactory
        }
    }
}
