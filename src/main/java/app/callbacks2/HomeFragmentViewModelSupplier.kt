/*
 * Chooses its result from the variant on each invoke: 0, 1 and 2 read from the fragment's current
 * activity, while 3 through 8 and every other value return the same fragment reference. Only the
 * first three need the fragment to be attached, because only they call requireActivity.
 */
package app.callbacks2

import com.lorrovia.yatha.fragment.HomeFragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's view model store, creation extras or factory, or the fragment itself.
 */
public class HomeFragmentViewModelSupplier(val fragment: HomeFragment, val variant: Int) : Lambda<Any?>(0), () -> Any? {
    public override fun invoke(): Any? {
        when (this.variant) {
            0 -> {
                // requireActivity throws IllegalStateException when the fragment has no activity;
                // nothing here catches it, so the exception reaches the caller of invoke.
                val activity = fragment.requireActivity()
                val viewModelStore = activity.viewModelStore
                return viewModelStore
            }
            1 -> {
                val activity = fragment.requireActivity()
                val creationExtras = activity.defaultViewModelCreationExtras
                return creationExtras
            }
            2 -> {
                val activity = fragment.requireActivity()
                val providerFactory = activity.defaultViewModelProviderFactory
                return providerFactory
            }
            3 -> {
                // The fragment is returned as-is and typed as Any?, so the caller must cast it
                // back to use it.
                return fragment
            }
            4 -> {
                return fragment
            }
            5 -> {
                return fragment
            }
            6 -> {
                return fragment
            }
            7 -> {
                return fragment
            }
            8 -> {
                return fragment
            }
            else -> {
                // Values outside 0 to 8, including negatives, land here and behave exactly like 3
                // to 8.
                return fragment
            }
        }
    }
}
