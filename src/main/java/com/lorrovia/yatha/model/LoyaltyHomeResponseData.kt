/*
 * Holds a loyalty home response that Gson fills from JSON. Every property, and each element of the
 * reward and weekly check-in lists, is nullable, so absent keys read as null and callers must
 * check each one.
 */
package com.lorrovia.yatha.model

import com.lorrovia.yatha.model.loyalty.ActiveDailyCheckInData
import com.lorrovia.yatha.model.loyalty.ActiveWeeklyCheckInResponse
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.model.loyalty.CheckInAvailability
import com.lorrovia.yatha.network.response.loyalty.PointTheme
import com.google.gson.annotations.SerializedName

data class LoyaltyHomeResponseData(
    val activeLoyaltyFeature: Int?,
    val activeWeeklyCheckIn: List<ActiveWeeklyCheckInResponse?>?,
    @SerializedName("alreadyClaimDailyCheckin")
    val alreadyClaimDailyCheckIn: Boolean?,
    val popularSpecialRewardList: List<BaseRewardVO?>?,
    val popularAtomRewardList: List<BaseRewardVO?>?,
    val loyaltyMessage: String?,
    val loyaltyTitle: String?,
    val alreadyClaimTitle: String?,
    val alreadyClaimMessage: String?,
    val pointBalanceDesc: String?,
    val customerTypeDesc: String?,
    val pointIcon: String?,
    val expireDescription: String?,
    val leftTime: String?,
    val leftTimeDesc: String?,
    val activeDailyCheckIn: ActiveDailyCheckInData?,
    @SerializedName("pointTheme")
    val pointTheme: PointTheme?,
    val rewardSectionLink: String?,
    val tierBenefitLink: String?,
    val atomRewardSectionVisible: Boolean?,
    @SerializedName("checkInAvailabilityResponse")
    val checkInAvailability: CheckInAvailability?
)
