package com.lorrovia.yatha.model.loyalty

import kf.b_2

/**
 * Nothing here makes the two lists match in length or order.
 */
data class LoyaltyRewardVO(
	@b_2("rewardTypeCategoryResponseList") val redeemCategoryList: List<LoyaltyCategoryVO>,
	val rewardTypeList: List<LoyaltyRewardTypeVO>
)
