/*
 * Carries one package's details as a data class, which generates equals, hashCode, copy and
 * toString from all its constructor properties; many numeric values sit beside a matching Desc
 * string.
 */
package com.lorrovia.yatha.model

/**
 * Only the last four properties are var; validity defaults to null and volumeType to -1 when
 * omitted, while volumeTypeDesc and volume have no default and must be passed.
 */
data class PackageDetailVO(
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
    var volumeType: Int = -1,
    var volumeTypeDesc: String,
    var volume: String
    )
