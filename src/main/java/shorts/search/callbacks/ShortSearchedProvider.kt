/*
 * Returns, by kind, either the screen's inflated view binding (kind 0) or one of the activity's
 * view-model providers. The providers cycle through factory, store and creation extras for kinds
 * 1–3, 4–6, 7–9 and 10–11, and every other kind returns the extras. Callers cast the Any result to
 * the type they expect.
 */
package shorts.search.callbacks

import com.lorrovia.yatha.shorts.search.ShortSearchedActivity
import app.binding.ActivityShortSearchedBinding

// Supplies the view binding and the view-model store, factory and extras for the search screen.
class ShortSearchedProvider(
    val activity: ShortSearchedActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Each call inflates a new binding from the activity's layout inflater.
            ActivityShortSearchedBinding.inflate(activity.getLayoutInflater())
        }

        1 -> {
            activity.defaultViewModelProviderFactory
        }

        2 -> {
            activity.viewModelStore
        }

        3 -> {
            activity.defaultViewModelCreationExtras
        }

        4 -> {
            activity.defaultViewModelProviderFactory
        }

        5 -> {
            activity.viewModelStore
        }

        6 -> {
            activity.defaultViewModelCreationExtras
        }

        7 -> {
            activity.defaultViewModelProviderFactory
        }

        8 -> {
            activity.viewModelStore
        }

        9 -> {
            activity.defaultViewModelCreationExtras
        }

        10 -> {
            activity.defaultViewModelProviderFactory
        }

        11 -> {
            activity.viewModelStore
        }

        else -> {
            activity.defaultViewModelCreationExtras
        }
    }
}
