/*
 * Holds one promo code's campaign, subscription and text fields; all are required and read-only,
 * with no defaults.
 */
package com.lorrovia.yatha.model

data class PromoCodeDTO(
    val campaignId: Int,
    val campaignName: String,
    val description: String,
    val paymentDescription: String,
    val shortDescription: String,
    val subscriptionTypeLogo: String,
    val subscriptionTypeName: String,
    val termsAndConditions: String
)
