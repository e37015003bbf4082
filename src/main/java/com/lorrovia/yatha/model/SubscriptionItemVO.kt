/*
 * Holds one subscription package's prices, promotion and validity data, mostly as display text
 * next to numeric type and status codes.
 */
package com.lorrovia.yatha.model

/**
 * Only name, logo and isDefault can change after construction; isDefault has no default value, so
 * every caller must pass it.
 */
data class SubscriptionItemVO(
    val discountDesc: String,
    val endDate: String,
    val offerId: String,
    val originalPriceDesc: String,
    val packageId: Int,
    val planName: String,
    val priceDesc: String,
    val promotionStatus: Int,
    val promotionStatusDesc: String,
    val promotionType: Int,
    val promotionTypeDesc: String,
    val sellingPrice: String,
    val sellingPriceDesc: String,
    val sequenceNo: Int,
    val startDate: String,
    val validityType: Int,
    val validityTypeDesc: String,

    var name: String = "",
    var logo: String = "",
    var isDefault: Boolean
)
