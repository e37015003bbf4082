/*
 * Acts as a no-argument function object for LoyaltyActivity, and `kind` picks what it returns. 0
 * gives a freshly built home binding, 1 the default ViewModel factory, 2 the ViewModel store, and
 * any other value the default creation extras. The binding is built by inflating the loyalty
 * layout with no parent and looking up every required view in turn. Two included layouts, the atom
 * reward block and the last weekly claim block, are searched under their own root views and
 * wrapped in their own bindings. Two more includes go through HomeSectionBinding.bind. Everything
 * is then passed positionally to LoyaltyHomeBinding. Lookups run top to bottom and the first
 * missing id throws, so views after it are never checked.
 */
package app.loyalty.ui

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoyaltyHomeBinding
import app.binding.HomeSectionBinding
import app.binding.LastWeeklyClaimBinding
import app.binding.LoyaltyAtomRewardBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class LoyaltyViewBinder(
    private val kind: Int,
    private val activity: LoyaltyActivity
) : () -> Any {
    /**
     * For example, kind 0 inflates a new layout on every call, while kind 5 falls to the else
     * branch and returns the creation extras.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> provideActivityLoyaltyBinding()
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

    // Inflates activity_loyalty and binds its views, failing on the first missing required view
    private fun provideActivityLoyaltyBinding(): LoyaltyHomeBinding {
        // With a null parent and attachToRoot false, the root's XML layout params are not turned
        // into LayoutParams. The caller is expected to attach the returned root itself.
        val view = activity.layoutInflater.inflate(R.layout.activity_loyalty, null, false)
        // Every lookup follows the same pattern: a nullable cast, then missingView on null. If
        // btnClaim is absent, the exception names that id and no other view is looked up. A view
        // of the wrong class fails the cast with ClassCastException instead.
        val btnClaim = ViewBindings.findChildViewById(view, R.id.btnClaim) as MaterialButton?
            ?: missingView(view, R.id.btnClaim)
        // clLoyaltyRow, gdOne, ivOne and ivTwo are checked for presence only; none of them reaches
        // the binding.
        ViewBindings.findChildViewById(view, R.id.clLoyaltyRow) as ConstraintLayout?
            ?: missingView(view, R.id.clLoyaltyRow)
        val cvDaily = ViewBindings.findChildViewById(view, R.id.cvDaily) as MaterialCardView?
            ?: missingView(view, R.id.cvDaily)
        val cvFavourite = ViewBindings.findChildViewById(view, R.id.cvFavourite) as MaterialCardView?
            ?: missingView(view, R.id.cvFavourite)
        val cvHistory = ViewBindings.findChildViewById(view, R.id.cvHistory) as MaterialCardView?
            ?: missingView(view, R.id.cvHistory)
        val cvRewards = ViewBindings.findChildViewById(view, R.id.cvRewards) as MaterialCardView?
            ?: missingView(view, R.id.cvRewards)
        val cvWeekly = ViewBindings.findChildViewById(view, R.id.cvWeekly) as MaterialCardView?
            ?: missingView(view, R.id.cvWeekly)
        ViewBindings.findChildViewById(view, R.id.gdOne) as Guideline?
            ?: missingView(view, R.id.gdOne)
        val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView?
            ?: missingView(view, R.id.ivBack)
        val ivDailyClaim = ViewBindings.findChildViewById(view, R.id.ivDailyClaim) as AppCompatImageView?
            ?: missingView(view, R.id.ivDailyClaim)
        ViewBindings.findChildViewById(view, R.id.ivOne) as AppCompatImageView?
            ?: missingView(view, R.id.ivOne)
        ViewBindings.findChildViewById(view, R.id.ivTwo) as AppCompatImageView?
            ?: missingView(view, R.id.ivTwo)
        val ivUserLevel = ViewBindings.findChildViewById(view, R.id.ivUserLevel) as AppCompatImageView?
            ?: missingView(view, R.id.ivUserLevel)

        // The atom reward views below are looked up under this view rather than the whole page.
        // That way the tvTitle found here is the one inside the include.
        val atomRewardView = ViewBindings.findChildViewById(view, R.id.layout_loyalty_atom_reward) as View?
            ?: missingView(view, R.id.layout_loyalty_atom_reward)
        // appCompatImageView3, iv_next, tvDescription and tvTitle are checked for presence only.
        // The atom binding is built from its root alone.
        ViewBindings.findChildViewById(atomRewardView, R.id.appCompatImageView3) as AppCompatImageView?
            ?: missingView(atomRewardView, R.id.appCompatImageView3)
        ViewBindings.findChildViewById(atomRewardView, R.id.iv_next) as AppCompatImageView?
            ?: missingView(atomRewardView, R.id.iv_next)
        // The include's root must be a ConstraintLayout or this cast throws. It runs between the
        // child lookups, so a failing cast is reported before tvDescription and tvTitle are
        // checked.
        val atomRewardRoot = atomRewardView as ConstraintLayout
        ViewBindings.findChildViewById(atomRewardView, R.id.tvDescription) as AppCompatTextView?
            ?: missingView(atomRewardView, R.id.tvDescription)
        ViewBindings.findChildViewById(atomRewardView, R.id.tvTitle) as AppCompatTextView?
            ?: missingView(atomRewardView, R.id.tvTitle)
        // LoyaltyAtomRewardBinding takes only the root, so the children checked above are not
        // stored in it.
        val atomRewardBinding = LoyaltyAtomRewardBinding(atomRewardRoot)

        val lblBenefits = ViewBindings.findChildViewById(view, R.id.lblBenefits) as AppCompatTextView?
            ?: missingView(view, R.id.lblBenefits)
        // ll_point_info is checked for presence only and is not passed on.
        ViewBindings.findChildViewById(view, R.id.ll_point_info) as LinearLayoutCompat?
            ?: missingView(view, R.id.ll_point_info)

        // The weekly claim views below are looked up under this view. Errors for them report the
        // include as the parent.
        val lastWeeklyView = ViewBindings.findChildViewById(view, R.id.lyLastWeeklyClaim) as View?
            ?: missingView(view, R.id.lyLastWeeklyClaim)
        val ivNormalWeekly = ViewBindings.findChildViewById(lastWeeklyView, R.id.ivNormalWeekly) as AppCompatImageView?
            ?: missingView(lastWeeklyView, R.id.ivNormalWeekly)
        // The include's root must be a LinearLayoutCompat; it becomes the second constructor
        // argument below.
        val lastWeeklyRoot = lastWeeklyView as LinearLayoutCompat
        val mysteryBoxPoint = ViewBindings.findChildViewById(lastWeeklyView, R.id.mystery_box_point) as LinearLayoutCompat?
            ?: missingView(lastWeeklyView, R.id.mystery_box_point)
        val normal = ViewBindings.findChildViewById(lastWeeklyView, R.id.normal) as LinearLayoutCompat?
            ?: missingView(lastWeeklyView, R.id.normal)
        val tvDay = ViewBindings.findChildViewById(lastWeeklyView, R.id.tv_day) as AppCompatTextView?
            ?: missingView(lastWeeklyView, R.id.tv_day)
        val tvMysteryBoxPointDay = ViewBindings.findChildViewById(lastWeeklyView, R.id.tv_mystery_box_point_day) as AppCompatTextView?
            ?: missingView(lastWeeklyView, R.id.tv_mystery_box_point_day)
        val tvMysteryBoxPointPoint = ViewBindings.findChildViewById(lastWeeklyView, R.id.tv_mystery_box_point_point) as AppCompatTextView?
            ?: missingView(lastWeeklyView, R.id.tv_mystery_box_point_point)
        val tvWeeklyPoint = ViewBindings.findChildViewById(lastWeeklyView, R.id.tvWeeklyPoint) as AppCompatTextView?
            ?: missingView(lastWeeklyView, R.id.tvWeeklyPoint)
        // The arguments are positional, with ivNormalWeekly first and the root second. Their order
        // must match the LastWeeklyClaimBinding constructor.
        val lastWeeklyBinding = LastWeeklyClaimBinding(
            ivNormalWeekly, lastWeeklyRoot, mysteryBoxPoint,
            normal, tvDay, tvMysteryBoxPointDay, tvMysteryBoxPointPoint, tvWeeklyPoint
        )

        val lyLoyaltyPopular = ViewBindings.findChildViewById(view, R.id.lyLoyaltyPopular) as View?
            ?: missingView(view, R.id.lyLoyaltyPopular)
        // Both popular sections reuse the HomeSectionBinding layout, so each include root gets its
        // own bind call and its own binding.
        val loyaltyPopularBinding = HomeSectionBinding.bind(lyLoyaltyPopular)
        val lyLoyaltyPopularSpecial = ViewBindings.findChildViewById(view, R.id.lyLoyaltyPopularSpecial) as View?
            ?: missingView(view, R.id.lyLoyaltyPopularSpecial)
        val loyaltyPopularSpecialBinding = HomeSectionBinding.bind(lyLoyaltyPopularSpecial)
        val rvWeeklyClaim = ViewBindings.findChildViewById(view, R.id.rvWeeklyClaim) as RecyclerView?
            ?: missingView(view, R.id.rvWeeklyClaim)
        val tireBackgroundView = ViewBindings.findChildViewById(view, R.id.tire_background_view) as AppCompatImageView?
            ?: missingView(view, R.id.tire_background_view)
        val tvDailyDesc = ViewBindings.findChildViewById(view, R.id.tvDailyDesc) as AppCompatTextView?
            ?: missingView(view, R.id.tvDailyDesc)
        val tvDailyTitle = ViewBindings.findChildViewById(view, R.id.tvDailyTitle) as AppCompatTextView?
            ?: missingView(view, R.id.tvDailyTitle)
        val tvLoyaltyPointExpire = ViewBindings.findChildViewById(view, R.id.tvLoyaltyPointExpire) as AppCompatTextView?
            ?: missingView(view, R.id.tvLoyaltyPointExpire)
        val tvUserDot = ViewBindings.findChildViewById(view, R.id.tvUserDot) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserDot)
        val tvUserLevel = ViewBindings.findChildViewById(view, R.id.tvUserLevel) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserLevel)
        val tvUserName = ViewBindings.findChildViewById(view, R.id.tvUserName) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserName)
        val tvUserPoint = ViewBindings.findChildViewById(view, R.id.tvUserPoint) as AppCompatTextView?
            ?: missingView(view, R.id.tvUserPoint)
        val tvWeeklyDesc = ViewBindings.findChildViewById(view, R.id.tvWeeklyDesc) as AppCompatTextView?
            ?: missingView(view, R.id.tvWeeklyDesc)
        val tvWeeklyTimeLeft = ViewBindings.findChildViewById(view, R.id.tvWeeklyTimeLeft) as AppCompatTextView?
            ?: missingView(view, R.id.tvWeeklyTimeLeft)
        val tvWeeklyTitle = ViewBindings.findChildViewById(view, R.id.tvWeeklyTitle) as AppCompatTextView?
            ?: missingView(view, R.id.tvWeeklyTitle)
        // vwOne is kept as a plain View, so any view class satisfies the cast.
        val vwOne = ViewBindings.findChildViewById(view, R.id.vwOne) as View?
            ?: missingView(view, R.id.vwOne)

        // The root must be a NestedScrollView. The 28 arguments are positional and must follow the
        // LoyaltyHomeBinding constructor's order; views checked only for presence are left out.
        return LoyaltyHomeBinding(
            view as NestedScrollView, btnClaim,
            cvDaily, cvFavourite, cvHistory, cvRewards, cvWeekly,
            ivBack, ivDailyClaim, ivUserLevel, atomRewardBinding, lblBenefits, lastWeeklyBinding,
            loyaltyPopularBinding, loyaltyPopularSpecialBinding, rvWeeklyClaim, tireBackgroundView,
            tvDailyDesc, tvDailyTitle, tvLoyaltyPointExpire, tvUserDot, tvUserLevel, tvUserName,
            tvUserPoint, tvWeeklyDesc, tvWeeklyTimeLeft, tvWeeklyTitle, vwOne
        )
    }

    /**
     * The return type is Nothing so this can sit on the right side of ?:. The message has the form
     * "Missing required view with ID: com.lorrovia.yatha:id/btnClaim".
     */
    private fun missingView(parent: View, id: Int): Nothing {
        // For lookups inside an include, `parent` is the include's view, so its resources produce
        // the name.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
