/*
 * Holds partner, short and page numbers; both session fields default to null.
 */
package com.lorrovia.yatha.network.request

data class ShortsDetailsByPartnerRequest(
    val partnerId : Int,
    val shortsId : Int,
    val sessionId: String? = null,
    val shortsSessionEndTime: String? = null,
    val pageNo: Int
)
