@file:JvmName("ActiveWeeklyCheckInResponseKt")

package com.lorrovia.yatha.model.loyalty

import com.lorrovia.yatha.model.WeeklyClaimVO

fun List<ActiveWeeklyCheckInResponse>.toWeeklyClaimVOList(): List<WeeklyClaimVO> {
  // Keeps input order and duplicates; an empty list maps to an empty list.
  return this.mapTo(mutableListOf()) {
    // A null mysteryBoxRewardResponse leaves both puzzleId and puzzleName null.
    WeeklyClaimVO(
      id = it.id,
      dayNumber = it.dayNumber,
      point = it.point,
      pointDesc = it.pointDesc,
      claimableDate = it.claimableDate,
      alreadyClaim = it.alreadyClaim,
      puzzleId = it.mysteryBoxRewardResponse?.id,
      puzzleName = it.mysteryBoxRewardResponse?.name
    )
  }.toList()
}
