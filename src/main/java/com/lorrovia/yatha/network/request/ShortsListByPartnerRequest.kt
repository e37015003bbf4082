/*
 * Pairs a partner id with a page number; neither field has a default.
 */
package com.lorrovia.yatha.network.request

data class ShortsListByPartnerRequest(
    val partnerId : Int,
    val pageNo : Int
)
