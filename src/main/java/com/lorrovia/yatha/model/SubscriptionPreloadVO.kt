/*
 * Holds a movie's price, price text and in-app purchase flag together with the payment methods
 * offered for it.
 */
package com.lorrovia.yatha.model

/**
 * paymentMethodList is the only reassignable field and starts as an empty list when not given.
 */
data class SubscriptionPreloadVO(
    val movieId: Int,
    val movieName: String,
    val movieType: Int,
    val movieTypeDesc: String,
    val price: Int,
    val priceCurrency: String,
    val priceText: String,
    val showInAppPurchase: Boolean,
    var paymentMethodList: List<PaymentMethodVO> = mutableListOf()
)
