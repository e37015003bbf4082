/*
 * Describes a one-off content purchase; episodeId and movieId may be null, while otpCode and
 * securityKey start null and can be assigned later.
 */
package com.lorrovia.yatha.network.request

data class OneTimePurchaseRequest(
    val dataPackId: Int,
    val episodeId: Int?,
    val includeDataPack: Boolean,
    val movieId: Int?,
    var msisdn: String,
    val otpOfferId: Int,
    val productCode: String,
    val contentSellingPrice: Double,
    var otpCode: String? = null,
    var securityKey: String? = null
)
