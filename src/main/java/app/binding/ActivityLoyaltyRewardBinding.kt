/*
 * Holds the views of the loyalty reward layout, including the hot-loyalty include wrapped in
 * HotLoyalty. inflate creates the layout and passes its root to bind, which resolves each view by
 * id and throws on any missing required one. Only the shimmer may be absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_loyalty_reward with the views LoyaltyRewardActivity reads: the reward
 * category, tier and package lists, the hot-loyalty section and the benefit badge.
 */
class ActivityLoyaltyRewardBinding(
    private val rootView: CoordinatorLayout,
    val btnBack: AppCompatImageView,
    val ivBenefit: AppCompatImageView,
    val loyaltyProgramCard: MaterialCardView,
    val rvCategory: RecyclerView,
    val rvRewardPackage: RecyclerView,
    val rvRewardTier: RecyclerView,
    val rvHotLoyalty: HotLoyalty
) : ViewBinding {

    /**
     * Typed as CoordinatorLayout, so the root needs no cast where that type is wanted.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    /** The views of the included rvHotLoyalty the screen reads. */
    class HotLoyalty(val root: View, val btnViewAll: MaterialButton, val rvItem: RecyclerView, val tvTitle: AppCompatTextView, val shimmer: ShimmerFrameLayout?)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoyaltyRewardBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoyaltyRewardBinding {
            // Inflated against parent without attaching, so parent's layout params apply.
            // Attachment is done by hand only when requested, and bind always gets the layout
            // root.
            val view = inflater.inflate(R.layout.activity_loyalty_reward, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityLoyaltyRewardBinding {
            // The include's root is found first so that btnViewAll, rvItem, tvTitle and shimmer
            // are searched only inside it, and not elsewhere on the screen where the same ids
            // could match first.
            val rvHotLoyalty = view.required<View>(R.id.rvHotLoyalty)
            // shimmer uses plain findViewById, so a layout without it yields a null
            // HotLoyalty.shimmer instead of an exception. Every other view here is required.
            return ActivityLoyaltyRewardBinding(
                view as CoordinatorLayout,
                view.required(R.id.btnBack),
                view.required(R.id.ivBenefit),
                view.required(R.id.loyaltyProgramCard),
                view.required(R.id.rvCategory),
                view.required(R.id.rvRewardPackage),
                view.required(R.id.rvRewardTier),
                HotLoyalty(rvHotLoyalty, rvHotLoyalty.required(R.id.btnViewAll), rvHotLoyalty.required(R.id.rvItem), rvHotLoyalty.required(R.id.tvTitle), rvHotLoyalty.findViewById(R.id.shimmer))
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
