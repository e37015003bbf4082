/*
 * Holds a daily check-in's name, point value and id, none nullable.
 */
package com.lorrovia.yatha.model.loyalty

data class ActiveDailyCheckInData(
  val name: String,
  val point: Int,
  val id: Int,
)
