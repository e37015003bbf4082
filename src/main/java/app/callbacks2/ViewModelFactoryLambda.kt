package app.callbacks2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The lazy value must be a ViewModelStoreOwner or the cast throws; one without default extras falls back to
 * the fragment's own factory.
 */
internal class ViewModelFactoryLambda(
    private val owner: BaseMainFragment,
    private val lazyOwner: Lazy<*>,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (lazyOwner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: owner.defaultViewModelProviderFactory
        }
        else -> {
            (lazyOwner.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: owner.defaultViewModelProviderFactory
        }
    }
}
