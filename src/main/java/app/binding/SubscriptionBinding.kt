package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of activity_subscription, in the order SubscriptionViewProvider (position 0) passes them:
 * back, promo banner, plan list, category list and the history link.
 */
class SubscriptionBinding(
    val root: ConstraintLayout,
    val btnBack: AppCompatImageView,
    val llPromo: LayoutPromoBinding,
    val rvSubscriptionList: RecyclerView,
    val rvCategories: RecyclerView,
    val txtHistory: AppCompatTextView,
) {
    /** The plan list (rvSubscriptionList). */
    val planList: RecyclerView get() = rvSubscriptionList
}
