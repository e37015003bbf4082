/*
 * Immutable data holder wrapping one string identifier, so data-class equality compares just that
 * value.
 */
package com.lorrovia.yatha.network.request.loyalty

data class LoyaltyDailyCheckInRequest(
    val dailyCheckInId: String
)
