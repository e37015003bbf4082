package app.callbacks2

import kotlin.jvm.functions.Function0
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument function over a lazily resolved owner: even branches return the owner's
 * view model store, odd branches its default creation extras, or the empty extras when
 * the owner provides none.
 */
class ViewModelLambda(
  @JvmField val owner: Lazy<*>,
  @JvmField val branch: Int,
) : Lambda<Any?>(0), Function0<Any?> {

  /**
   * Any branch not matched below (29, negatives, anything above 28) falls to else and yields
   * creation extras, so an unknown branch never throws on its own account but can never return the
   * store.
   */
  override fun invoke(): Any? = when (branch) {
    // Reading owner.value resolves the lazy owner on the first call; the hard cast throws if that
    // value is null or not a ViewModelStoreOwner.
    0 -> (owner.value as ViewModelStoreOwner).viewModelStore
    // The ViewModelStoreOwner cast comes first, so an owner that is only a HasDefaultViewModelProviderFactory still throws;
    // a ViewModelStoreOwner without default extras gets the shared empty instance rather than null.
    1 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    2 -> (owner.value as ViewModelStoreOwner).viewModelStore
    3 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    4 -> (owner.value as ViewModelStoreOwner).viewModelStore
    5 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    6 -> (owner.value as ViewModelStoreOwner).viewModelStore
    7 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    8 -> (owner.value as ViewModelStoreOwner).viewModelStore
    9 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    10 -> (owner.value as ViewModelStoreOwner).viewModelStore
    11 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    12 -> (owner.value as ViewModelStoreOwner).viewModelStore
    13 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    14 -> (owner.value as ViewModelStoreOwner).viewModelStore
    15 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    16 -> (owner.value as ViewModelStoreOwner).viewModelStore
    17 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    18 -> (owner.value as ViewModelStoreOwner).viewModelStore
    19 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    20 -> (owner.value as ViewModelStoreOwner).viewModelStore
    21 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    22 -> (owner.value as ViewModelStoreOwner).viewModelStore
    23 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    24 -> (owner.value as ViewModelStoreOwner).viewModelStore
    25 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    26 -> (owner.value as ViewModelStoreOwner).viewModelStore
    27 -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    28 -> (owner.value as ViewModelStoreOwner).viewModelStore
    else -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
