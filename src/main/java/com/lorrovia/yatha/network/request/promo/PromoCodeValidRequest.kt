/*
 * Request body carrying a campaign id, promo code and msisdn for validation.
 */
package com.lorrovia.yatha.network.request.promo

data class PromoCodeValidRequest(
    val campaignId: Int,
    val promoCode: String,
    val msisdn: String
)
