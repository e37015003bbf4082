/*
 * Holds one subscription plan's pricing and display data, with prices as preformatted strings and
 * each coded status paired with a description.
 */
package com.lorrovia.yatha.model

/**
 * Equality and hashing cover all nineteen mutable properties, so changing one while the plan sits
 * in a hash set or map key breaks lookups; the last four default so callers may omit them.
 */
data class SubscriptionPlanVO(
    var packageId: Int,
    var planName: String,
    var sellingPrice: String,
    var sellingPriceDesc: String,
    var offerId: String,
    var sequenceNo: Int,
    var validityType: Int,
    var validityTypeDesc: String,
    var promotionStatus: Int,
    var promotionStatusDesc: String,
    var promotionType: Int,
    var promotionTypeDesc: String,
    var originalPriceDesc: String,
    var discountDesc: String,
    var priceDesc: String,
    var name: String = "",
    var logo: String = "",
    var isDefault: Boolean = false,
    /** Set for a plan re-offered from a one-time purchase in the subscription history. */
    var oneTimePayment: Boolean = false,
)
