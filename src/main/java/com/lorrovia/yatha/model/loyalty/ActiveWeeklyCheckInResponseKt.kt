/*
 * Converts weekly check-in responses to WeeklyClaimVO items one for one in order, renaming the
 * claim flags and flattening the optional mystery box to its id and name.
 */
@file:JvmName("ActiveWeeklyCheckInResponseKt")

package com.lorrovia.yatha.model.loyalty

import com.lorrovia.yatha.model.WeeklyClaimVO

fun List<ActiveWeeklyCheckInResponse>.toWeeklyClaimVOList(): List<WeeklyClaimVO> {
  // mapTo fills a new mutable list, and toList returns a read-only copy; an empty input gives an
  // empty list.
  return this.mapTo(mutableListOf()) {
    // A null mysteryBoxRewardResponse leaves both mysteryBoxId and mysteryBoxMessage null.
    WeeklyClaimVO(
      id = it.id,
      dayString = it.dayNumber,
      point = it.point,
      pointDesc = it.pointDesc,
      isClaimable = it.claimableDate,
      alreadyClaimed = it.alreadyClaim,
      mysteryBoxId = it.mysteryBoxRewardResponse?.id,
      mysteryBoxMessage = it.mysteryBoxRewardResponse?.name
    )
  }.toList()
}
