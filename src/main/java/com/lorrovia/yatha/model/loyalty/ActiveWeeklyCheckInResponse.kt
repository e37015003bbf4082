/*
 * Holds one weekly check-in day's claim flags, day label, optional point fields and optional
 * mystery box reward.
 */
package com.lorrovia.yatha.model.loyalty

import com.lorrovia.yatha.network.response.loyalty.MysteryBoxVO

data class ActiveWeeklyCheckInResponse(
  val alreadyClaim: Boolean,
  val claimableDate: Boolean,
  val dayNumber: String,
  val pointDesc: String?,
  val id: Int,
  val point: Int?,
  val mysteryBoxRewardResponse: MysteryBoxVO?,
)
