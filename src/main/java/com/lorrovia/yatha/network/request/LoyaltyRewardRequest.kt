/*
 * categoryId may be null, while pageNo and rewardType are both required Ints.
 */
package com.lorrovia.yatha.network.request

data class LoyaltyRewardRequest(
    val categoryId: Int?,
    val pageNo: Int,
    val rewardType: Int
)
