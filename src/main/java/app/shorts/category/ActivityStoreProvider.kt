/*
 * Acts as a lazy supplier for ShortsCategoryDetailsActivity. Depending on index, it returns either
 * a freshly inflated view binding or the activity's view model factory, store or creation extras.
 */
package app.shorts.category

import app.binding.ActivityShortSearchedBinding
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity

// Supplies the activity's view binding and its view model factory, store and creation extras, chosen by index.
class ActivityStoreProvider(
    val activity: ShortsCategoryDetailsActivity,
    val index: Int
) : () -> Any? {
    /**
     * Index 0 inflates a new binding on every call. Indexes 1, 4, 7 and 10 give the factory, and
     * 2, 5, 8 and 11 give the store. Indexes 3, 6, 9 and any other value, negatives included, give
     * the creation extras.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> ActivityShortSearchedBinding.inflate(activity.layoutInflater)
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            3 -> activity.defaultViewModelCreationExtras
            4 -> activity.defaultViewModelProviderFactory
            5 -> activity.viewModelStore
            6 -> activity.defaultViewModelCreationExtras
            7 -> activity.defaultViewModelProviderFactory
            8 -> activity.viewModelStore
            9 -> activity.defaultViewModelCreationExtras
            10 -> activity.defaultViewModelProviderFactory
            11 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
