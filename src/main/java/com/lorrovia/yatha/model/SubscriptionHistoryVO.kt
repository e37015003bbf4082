/*
 * Holds one subscription history entry, pairing raw dates, prices and status codes with their
 * display strings, plus an optional one-time-purchase record.
 */
package com.lorrovia.yatha.model

import com.lorrovia.yatha.network.response.SubscriptionHistoryOneTimePurchase

/**
 * subscribeStatus and subscriptionTypeResponse are var, and data class equals and hashCode cover
 * every constructor property, so changing either after using an instance as a hash key changes its
 * hash.
 */
data class SubscriptionHistoryVO(
    val createdTime: String,
    val createdTimeStr: String,
    val discount: Double,
    val discountDesc: String,
    val durationDay: Int,
    val endDate: String,
    val endDateStr: String,
    val expireDateStr: String?,
    val id: Int?,
    val promocodeRedemptionId: Int?,
    val offerId: String,
    val originalPrice: Double,
    val originalPriceDesc: String?,
    val promoCode: String?,
    val planName: String,
    val promotionStatus: Int,
    val promotionType: Int,
    val sellingPrice: Double,
    val sellingPriceDesc: String,
    val startDate: String,
    val startDateStr: String,
    var subscribeStatus: Int,
    val subscribeStatusStr: String,
    val subscriptionPackageId: Int,
    val validityType: Int,
    val validityTypeDesc: String,
    val isOtpEligible: Boolean,
    var subscriptionTypeResponse: SubscriptionTypeVO? = null,
    val otpEligibleHistoryResponse: SubscriptionHistoryOneTimePurchase? = null
)
