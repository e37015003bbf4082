/*
 * Immutable data holder where only categoryId accepts null; pageNo and rewardType must always be
 * given as non-null Ints.
 */
package com.lorrovia.yatha.network.request.loyalty

data class LoyaltyRewardRequest(
    val categoryId: Int?,
    val pageNo: Int,
    val rewardType: Int
)
