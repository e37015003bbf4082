/*
 * Carries two separate reward lists, popular and general, both using the BaseRewardVO shape.
 */
package com.lorrovia.yatha.model.loyalty

data class LoyaltyRewardListingVO(
	val popularRewardList: List<BaseRewardVO>,
	val rewardList: List<BaseRewardVO>
)
