/*
 * Holds one record as plain values, pairing numeric codes such as includeTax, promotionStatus and
 * volumeType with a matching text field ending in Desc.
 */
package com.lorrovia.yatha.model

/**
 * As a data class it gets equals, hashCode and copy over all fields; packageId, validity and
 * volumeType default to -1, null and 0 when omitted.
 */
data class PackagesHistoryVO (
    val createdTimeStr: String,
    val discountDesc: String,
    val durationInDayDesc: String,
    val id: Int,
    val includeTax: Int,
    var packageId: Int = -1,
    val includeTaxDesc: String,
    val name: String,
    val originalPriceDesc: String,
    val point: Int,
    val pointDesc: String,
    val promotionStatus: Int,
    val promotionStatusDesc: String,
    val promotionType: Int,
    val promotionTypeDesc: String,
    val sellingPrice: Double,
    val sellingPriceDesc: String,
    var description: String,
    var termAndConditions: String,
    var validity: String? = null,
    var volumeType: Int = 0,
    var volumeTypeDesc: String,
    var volume: String
)
