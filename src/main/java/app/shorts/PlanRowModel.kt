package app.shorts

import app.shorts2.ShortVideoSubscriptionPackage

/**
 * selectionKey is what the plans dialog matches against selectedPlanId.
 */
data class PlanRowModel(
    val selectionKey: String,
    val packageData: ShortVideoSubscriptionPackage,
    val title: String,
    val validity: String?,
    val price: String,
    val originalPrice: String?,
    val discount: String?,
    val isDefault: Boolean,
) {
    /** The id of the plan, the same value as [selectionKey]. */
    val planId: String get() = selectionKey
}
