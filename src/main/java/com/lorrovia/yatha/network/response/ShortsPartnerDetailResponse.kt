/*
 * Describes one partner in the shorts API: its id, name, logo, text for its movie total, and a
 * numeric type with a description.
 */
package com.lorrovia.yatha.network.response

data class ShortsPartnerDetailResponse(
    val partnerId: Int? = null,
    val viewMoreType: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val totalMovieDisplayText: String? = null,
    val type: Int? = null,
    val typeDesc: String? = null,
)
