/*
 * Holds a daily check-in's name and id, with no point value.
 */
package com.lorrovia.yatha.model.loyalty

data class ActiveDailyCheckInVO(
  val name: String,
  val id: Int,
)
