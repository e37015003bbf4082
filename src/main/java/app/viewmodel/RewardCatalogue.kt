package app.viewmodel

import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.model.loyalty.LoyaltyRewardTypeVO
import com.lorrovia.yatha.model.loyalty.RedeemCategoryVO

/**
 * The reward catalogue header: the highlighted rewards with the points each one takes, the reward
 * types shown as tabs (tiers) and the reward categories.
 */
data class RewardCatalogue(
    val loyaltyPackages: List<LoyaltyPackage>,
    val rewardPackageTiers: List<LoyaltyRewardTypeVO>,
    val categories: List<RedeemCategoryVO>
) {
    /** A highlighted reward and the loyalty points it costs (0 when the point text has no number). */
    data class LoyaltyPackage(val reward: BaseRewardVO, val haveLoyaltyPoint: Int)

    companion object {
        fun pointsOf(reward: BaseRewardVO): Int = reward.point.filter { it.isDigit() }.toIntOrNull() ?: 0
    }
}
