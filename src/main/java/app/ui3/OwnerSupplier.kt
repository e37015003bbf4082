package app.ui3

/** Supplies the hosting activity's view-model store, creation extras or factory, or the fragment itself. */
class OwnerSupplier(
    val fragment: PromoReviewPaymentSheet,
    val index: Int,
) : () -> Any {
    /**
     * Indexes 0 to 2 scope to the activity, so any view model built from them is shared with it.
     * requireActivity throws if the sheet is detached.
     */
    override operator fun invoke(): Any = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
