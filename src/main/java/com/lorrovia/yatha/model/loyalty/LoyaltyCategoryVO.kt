/*
 * Groups redeem categories under one reward type, which is held as a plain integer.
 */
package com.lorrovia.yatha.model.loyalty

data class LoyaltyCategoryVO(val categoryList: List<RedeemCategoryVO>, val rewardType: Int)
