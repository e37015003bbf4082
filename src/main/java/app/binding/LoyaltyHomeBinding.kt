/*
 * Keeps the loyalty home screen's views, passed in already found, as read-only properties; nothing
 * is inflated or looked up here. Included sections arrive as nested bindings: one
 * LoyaltyAtomRewardBinding, one LastWeeklyClaimBinding and two HomeSectionBinding. Their inner
 * views are reached through those objects. The NestedScrollView root is held privately and exposed
 * only through getRoot.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Views of the loyalty home layout as LoyaltyViewBinder binds them: the user's level and points,
 * the daily and weekly check-in cards, the shortcut cards (rewards, favourites, history) and the
 * popular reward sections.
 */
class LoyaltyHomeBinding(
    private val rootView: NestedScrollView,
    val btnClaim: MaterialButton,
    val cvDaily: MaterialCardView,
    val cvFavourite: MaterialCardView,
    val cvHistory: MaterialCardView,
    val cvRewards: MaterialCardView,
    val cvWeekly: MaterialCardView,
    val ivBack: AppCompatImageView,
    val ivDailyClaim: AppCompatImageView,
    val ivUserLevel: AppCompatImageView,
    val atomReward: LoyaltyAtomRewardBinding,
    val lblBenefits: AppCompatTextView,
    val lastWeekly: LastWeeklyClaimBinding,
    val loyaltyPopular: HomeSectionBinding,
    val loyaltyPopularSpecial: HomeSectionBinding,
    val rvWeeklyClaim: RecyclerView,
    val tireBackgroundView: AppCompatImageView,
    val tvDailyDesc: AppCompatTextView,
    val tvDailyTitle: AppCompatTextView,
    val tvLoyaltyPointExpire: AppCompatTextView,
    val tvUserDot: AppCompatTextView,
    val tvUserLevel: AppCompatTextView,
    val tvUserName: AppCompatTextView,
    val tvUserPoint: AppCompatTextView,
    val tvWeeklyDesc: AppCompatTextView,
    val tvWeeklyTimeLeft: AppCompatTextView,
    val tvWeeklyTitle: AppCompatTextView,
    val vwOne: View
) : ViewBinding {
    /**
     * This covariant override returns the NestedScrollView type instead of View, so scroll calls
     * on the root need no cast.
     */
    override fun getRoot(): NestedScrollView = rootView
}
