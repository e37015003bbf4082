/*
 * Bundles reward categories and reward types; Gson fills redeemCategoryList from the JSON key
 * rewardTypeCategoryResponseList, not from the property name.
 */
package com.lorrovia.yatha.model.loyalty

import com.google.gson.annotations.SerializedName

data class LoyaltyRewardVO(
	@SerializedName("rewardTypeCategoryResponseList") val redeemCategoryList: List<LoyaltyCategoryVO>,
	val rewardTypeList: List<LoyaltyRewardTypeVO>
)
