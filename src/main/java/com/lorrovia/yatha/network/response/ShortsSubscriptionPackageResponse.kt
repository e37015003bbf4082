/*
 * Describes one shorts subscription package with its price, validity, promotion and subscription
 * type; every field is nullable and defaults to null, so any value may be absent.
 */
package com.lorrovia.yatha.network.response

/**
 * Dates stay as plain strings and the price comes both as a Double and as description strings, so
 * nothing here parses or formats them.
 */
data class ShortsSubscriptionPackageResponse(
    val packageId: Int? = null,
    val planName: String? = null,
    val sellingPrice: Double? = null,
    val sellingPriceDesc: String? = null,
    val offerId: String? = null,
    val sequenceNo: Int? = null,
    val validityType: Int? = null,
    val validityTypeDesc: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val promotionStatus: Int? = null,
    val promotionStatusDesc: String? = null,
    val promotionType: Int? = null,
    val promotionTypeDesc: String? = null,
    val promotionStartDate: String? = null,
    val promotionEndDate: String? = null,
    val originalPriceDesc: String? = null,
    val discountDesc: String? = null,
    val isDefault: Boolean? = null,
    val subscriptionTypeId: Int? = null,
    val subscriptionTypeName: String? = null,
    val subscriptionTypeLogo: String? = null
)
