/*
 * Immutable data holder wrapping one string identifier, so data-class equality and copy act on
 * that value alone.
 */
package com.lorrovia.yatha.network.request.loyalty

data class LoyaltyWeeklyCheckInRequest(
    val weeklyCheckInId: String
)
