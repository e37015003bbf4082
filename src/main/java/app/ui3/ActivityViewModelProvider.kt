package app.ui3

/**
 * Supplies the host activity's view-model store (mode 0), creation extras (mode 1)
 * or view-model factory (any other mode).
 */
class ActivityViewModelProvider(
    val fragment: RewardDetailSheet,
    val mode: Int,
) : () -> Any {
    /**
     * requireActivity throws IllegalStateException unless the fragment is attached, so invoke only
     * after attachment.
     */
    override operator fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
