/*
 * Holds one String weeklyCheckInId, unchecked and fixed once the object is built.
 */
package com.lorrovia.yatha.network.request

data class LoyaltyWeeklyCheckInRequest(
    val weeklyCheckInId: String
)
