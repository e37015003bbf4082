/*
 * Acts as a no-argument function object for LoyaltyRewardActivity, and `kind` picks what it
 * returns. 0 gives a freshly inflated reward page binding, 1 the default ViewModel factory, 2 the
 * ViewModel store, and any other value (for example 3) the default creation extras. The binding is
 * built by inflating the layout with no parent, then looking up each required view by id. The
 * first absent id stops the build with an exception naming that id.
 */
package app.loyalty.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoyaltyRewardPageBinding
import app.binding.HomeSectionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity

class LoyaltyRewardViewBinder(
    private val kind: Int,
    private val activity: LoyaltyRewardActivity
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> provideActivityLoyaltyRewardBinding()
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

    // Inflates activity_loyalty_reward and binds its views, failing on the first missing required view
    private fun provideActivityLoyaltyRewardBinding(): LoyaltyRewardPageBinding {
        val view = activity.layoutInflater.inflate(R.layout.activity_loyalty_reward, null, false)
        // Each lookup casts to a nullable type and falls through to missingView on null. A view of
        // the wrong class throws ClassCastException from the cast instead.
        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
            ?: missingView(view, R.id.ivBack)
        val lyLoyaltyPackage = ViewBindings.findChildViewById(view, R.id.lyLoyaltyPackage) as View?
            ?: missingView(view, R.id.lyLoyaltyPackage)
        // The included section's root view is handed to HomeSectionBinding.bind, which yields a
        // nested binding.
        val loyaltyPackageBinding = HomeSectionBinding.bind(lyLoyaltyPackage)
        val rvRewardPackageCategory = ViewBindings.findChildViewById(view, R.id.rvRewardPackageCategory) as RecyclerView?
            ?: missingView(view, R.id.rvRewardPackageCategory)
        val rvRewardPackageList = ViewBindings.findChildViewById(view, R.id.rvRewardPackageList) as RecyclerView?
            ?: missingView(view, R.id.rvRewardPackageList)
        val rvRewardType = ViewBindings.findChildViewById(view, R.id.rvRewardType) as RecyclerView?
            ?: missingView(view, R.id.rvRewardType)
        // The three text views are checked for presence only and are not passed to the binding.
        ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
            ?: missingView(view, R.id.tvTitle)
        ViewBindings.findChildViewById(view, R.id.tvUserLevel) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserLevel)
        ViewBindings.findChildViewById(view, R.id.tvUserPoints) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserPoints)
        // The inflated root must be a CoordinatorLayout or this cast throws. The arguments are
        // positional and must follow the constructor's order.
        return LoyaltyRewardPageBinding(
            view as CoordinatorLayout, ivBack, loyaltyPackageBinding,
            rvRewardPackageCategory, rvRewardPackageList, rvRewardType
        )
    }

    /**
     * Returns Nothing so it can sit right of ?:. getResourceName throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun missingView(parent: View, id: Int): Nothing {
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
