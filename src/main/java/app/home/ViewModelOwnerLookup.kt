/*
 * Returns the view-model factory for an owner read from lazyOwner: the owner's own default factory
 * when it implements HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 * All kinds run identical code, so kind never changes the result.
 */
package app.home

import kotlin.jvm.internal.Lambda
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelOwnerLookup(
    private val fragment: PartnerDetailFragment,
    private val lazyOwner: Lazy<*>,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The owner is read only when invoke runs, so the lookup can be built before the owner exists.
     * For example, a plain ViewModelStoreOwner without a default factory yields
     * fragment.defaultViewModelProviderFactory.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Reading value resolves the lazy owner. An owner that is not a ViewModelStoreOwner throws
            // ClassCastException.
            val owner = lazyOwner.value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        1 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        2 -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
        else -> {
            val owner = lazyOwner.value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
