/*
 * Holds one subscription package's details, with prices kept as strings and an optional
 * subscription type that defaults to null.
 */
package com.lorrovia.yatha.model

data class SubscriptionDetailVO(
    var packageId: Int,
    var planName: String,
    var sellingPrice: String,
    var sellingPriceDesc: String,
    var description: String,
    var termAndConditions: String,
    var subscriptionTypeResponse: SubscriptionTypeVO? = null
)
