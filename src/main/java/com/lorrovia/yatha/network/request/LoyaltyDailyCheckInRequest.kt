/*
 * Holds one String id; the trailing comma after it is valid Kotlin.
 */
package com.lorrovia.yatha.network.request

data class LoyaltyDailyCheckInRequest(
    val dailyCheckInId: String,

    )
