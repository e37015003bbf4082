/*
 * Holds one package's pricing, discount, promotion, duration, point and volume values, with most
 * numeric or coded fields paired with a matching text field ending in Desc.
 */
package com.lorrovia.yatha.model

/**
 * Equality, hashCode, toString and copy use every constructor property. Only the last four are
 * mutable, and only validity (null) and volumeType (0) have defaults, so every other argument must
 * be supplied.
 */
data class PackageVO(
    val createdTimeStr: String,
    val description: String,
    val discount: Double,
    val discountDesc: String,
    val durationInDay: Int,
    val durationInDayDesc: String,
    val id: Int,
    val includeTax: Int,
    val includeTaxDesc: String,
    val name: String,
    val originalPrice: Double,
    val originalPriceDesc: String,
    val point: Int,
    val pointDesc: String,
    val popularStatus: Int,
    val promotionEndDate: String,
    val promotionStartDate: String,
    val promotionStatus: Int,
    val promotionStatusDesc: String,
    val promotionType: Int,
    val promotionTypeDesc: String,
    val sellingPrice: Double,
    val sellingPriceDesc: String,
    val sequence: Int,
    val status: Int,
    val termAndConditions: String,
    val updatedTimeStr: String,
    var validity: String? = null,
    var volumeType: Int = 0,
    var volumeTypeDesc: String,
    var volume: String
)
