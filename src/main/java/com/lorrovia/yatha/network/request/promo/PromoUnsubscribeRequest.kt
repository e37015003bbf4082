/*
 * Request body naming one promo code redemption, by its id, to unsubscribe.
 */
package com.lorrovia.yatha.network.request.promo

data class PromoUnsubscribeRequest(
    var promoCodeRedemptionId: Int
)
