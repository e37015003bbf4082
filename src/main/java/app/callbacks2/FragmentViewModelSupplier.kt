/*
 * Picks its result from the variant fixed at construction each time invoke runs, and looks the
 * activity up again on every call rather than keeping it, so the result comes from whatever
 * activity is attached at that moment.
 */
package app.callbacks2

import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view model store, creation extras or factory, or the host fragment itself.
 */
public class FragmentViewModelSupplier(val host: BaseMainFragment, val variant: Int) : Lambda<Any?>(0), () -> Any? {
    public override fun invoke(): Any? {
        when (this.variant) {
            0 -> {
                // requireActivity throws IllegalStateException while the host is detached, so
                // variants 0 to 2 must only be invoked after the fragment is attached.
                val activity = host.requireActivity()
                val viewModelStore = activity.viewModelStore
                return viewModelStore
            }
            1 -> {
                val activity = host.requireActivity()
                val creationExtras = activity.defaultViewModelCreationExtras
                return creationExtras
            }
            2 -> {
                val activity = host.requireActivity()
                val providerFactory = activity.defaultViewModelProviderFactory
                return providerFactory
            }
            else -> {
                // Any other variant, for example 3 or -1, returns the host without reading the
                // activity, so it also works while detached.
                return host
            }
        }
    }
}
