/*
 * Holds a single one-time purchase offer, pairing the content's title, image and prices with the
 * package's name, duration, image and prices, plus discount details, a total and offer
 * identifiers. It has no logic.
 */
package com.lorrovia.yatha.network.response

/**
 * As a data class, equality and copy cover every field. Only durationDays, termsAndConditions,
 * dataPackId, isValidOptOffer and isSeriesOTPPurchase may be null.
 */
data class OneTimePurchase (
    val accessType                 : Int,
    val contentDiscountAmount      : Int,
    val contentDiscountPercentage  : Int,
    val contentDiscountType        : Int,
    val contentDiscountTypeDesc    : String,
    val contentImage               : String,
    val contentOriginalPrice       : Int,
    val contentSellingPrice        : Double,
    val contentTitle               : String,
    val durationDays               : String?,
    val packageDurationDays        : String,
    val packageImage               : String,
    val packageName                : String,
    val packageOriginalPrice       : Int,
    val packagePopularIcon         : String,
    val packageSellingPrice        : Double,
    val purchasePackageLabel       : String,
    val productCode                : String,
    val termsAndConditions         : String?,
    val totalPrice                 : Double,
    val otpOfferId                 : Int,
    val dataPackId                 : Int?,
    val isValidOptOffer            : Boolean?,
    val isSeriesOTPPurchase        : Boolean?
)
