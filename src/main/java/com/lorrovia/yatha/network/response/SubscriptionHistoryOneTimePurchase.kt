/*
 * Describes one one-time purchase in subscription history: the content's title and image, its
 * original and selling prices with the discount, and the movie or episode ids.
 */
package com.lorrovia.yatha.network.response

/**
 * Every field is non-null and has no default, so each value must be given at construction.
 */
data class SubscriptionHistoryOneTimePurchase(
    val accessType: Int,
    val contentDiscountAmount: Double,
    val contentDiscountType: Int,
    val contentDiscountTypeDesc: String,
    val contentImage: String,
    val contentOriginalPrice: Double,
    val contentSellingPrice: Double,
    val contentTitle: String,
    val durationDays: String,
    val episodeId: Int,
    val isValidOptOffer: Boolean,
    val movieId: Int,
    val typeDescription: String
)
