package app.callbacks2

import kotlin.jvm.functions.Function0
import app.lazy.LazyValue
import app.lifecycle.DefaultExtrasOwner
import app.lifecycle.StoreOwner
import app.viewmodel.EmptyCreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument function over a lazily resolved owner: even branches return the owner's
 * view model store, odd branches its default creation extras, or the empty extras when
 * the owner provides none.
 */
class ViewModelLambda(
  @JvmField val owner: LazyValue,
  @JvmField val branch: Int,
) : Lambda<Any?>(0), Function0<Any?> {

  /**
   * Any branch not matched below (29, negatives, anything above 28) falls to else and yields
   * creation extras, so an unknown branch never throws on its own account but can never return the
   * store.
   */
  override fun invoke(): Any? = when (branch) {
    // Reading owner.value resolves the lazy owner on the first call; the hard cast throws if that
    // value is null or not a StoreOwner.
    0 -> (owner.value as StoreOwner).viewModelStore
    // The StoreOwner cast comes first, so an owner that is only a DefaultExtrasOwner still throws;
    // a StoreOwner without default extras gets the shared empty instance rather than null.
    1 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    2 -> (owner.value as StoreOwner).viewModelStore
    3 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    4 -> (owner.value as StoreOwner).viewModelStore
    5 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    6 -> (owner.value as StoreOwner).viewModelStore
    7 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    8 -> (owner.value as StoreOwner).viewModelStore
    9 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    10 -> (owner.value as StoreOwner).viewModelStore
    11 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    12 -> (owner.value as StoreOwner).viewModelStore
    13 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    14 -> (owner.value as StoreOwner).viewModelStore
    15 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    16 -> (owner.value as StoreOwner).viewModelStore
    17 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    18 -> (owner.value as StoreOwner).viewModelStore
    19 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    20 -> (owner.value as StoreOwner).viewModelStore
    21 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    22 -> (owner.value as StoreOwner).viewModelStore
    23 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    24 -> (owner.value as StoreOwner).viewModelStore
    25 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    26 -> (owner.value as StoreOwner).viewModelStore
    27 -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    28 -> (owner.value as StoreOwner).viewModelStore
    else -> ((owner.value as StoreOwner) as? DefaultExtrasOwner)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
  }
}
