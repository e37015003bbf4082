/*
 * Produces a ViewModel factory on demand: when invoked, it resolves a lazily supplied
 * ViewModelStoreOwner, returns that owner's default factory if the owner offers one, and otherwise
 * returns the default factory of the held HomeFragment. The class is a zero-argument function
 * object (a Lambda of arity 0 that also implements () -> Any?), so it can be handed to code
 * expecting such a lambda and called later. Its three constructor values are fixed at creation and
 * shared by every call, and nothing changes between calls except the Lazy's own first
 * initialization.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.lorrovia.yatha.fragment.HomeFragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the owner's default view model factory, falling back to the fragment's own.
 */
public class LazyFactorySupplier(
    val fragment: HomeFragment,
    val lazyOwner: Lazy<ViewModelStoreOwner>,
    val variant: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Every call re-reads the owner and its factory, so no factory is cached by this object
     * itself.
     */
    public override fun invoke(): Any? {
        // Every branch, the else branch included, runs the same steps, so the result does not
        // depend on variant; for example, variant 3 and variant 42 both return the owner's factory
        // when the owner has one.
        when (this.variant) {
            0 -> {
                // Reading value runs the Lazy initializer only on the first call and reuses that
                // owner afterwards; an exception thrown by the initializer propagates out of
                // invoke.
                val owner = this.lazyOwner.value
                // A plain ViewModelStoreOwner that lacks the default-factory interface yields null
                // here, which sends control to the fragment fallback below.
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    // A null factory from the owner is treated the same as a missing one, so both
                    // cases fall through to the fragment.
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                // The owner's factory takes precedence whenever it is present; the fragment's
                // factory is only the second choice.
                if (ownerFactory !== null) return ownerFactory
                // On the fallback path the factory comes from the HomeFragment passed at
                // construction, not from the lazily resolved owner.
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            // This is the same resolution as variant 0, so any change to the fallback order has to
            // be repeated in every branch to keep them in step.
            1 -> {
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            2 -> {
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            3 -> {
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            4 -> {
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            5 -> {
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
            else -> {
                // Any variant outside 0 to 5, negative values included, lands here and resolves
                // the factory exactly as the numbered branches do.
                val owner = this.lazyOwner.value
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                val ownerFactory = if (factoryOwner !== null) {
                    val defaultFactory = factoryOwner.defaultViewModelProviderFactory
                    val nonNullFactory = if (defaultFactory !== null) defaultFactory else null
                    nonNullFactory
                }
                else {
                    null
                }
                if (ownerFactory !== null) return ownerFactory
                val fragmentFactory = fragment.defaultViewModelProviderFactory
                return fragmentFactory
            }
        }
    }
}
