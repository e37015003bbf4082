/*
 * Weekly claim outcome: mystery box flag, reward texts, optional partner and voucher code.
 */
package com.lorrovia.yatha.model.loyalty

data class WeeklyClaimResult(
    val isMysteryBoxWin: Boolean,
    val mysteryboxReward: String,
    val rewardTypeDesc: String,
    val partnerName: String?,
    val voucherCode: String?,
    val rewardType: Int
)
