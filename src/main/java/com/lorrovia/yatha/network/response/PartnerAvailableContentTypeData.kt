/*
 * Holds one partner's id, name, logo and two tab flags; every field is nullable and defaults to
 * null.
 */
package com.lorrovia.yatha.network.response

data class PartnerAvailableContentTypeData(
    val partnerId: Int? = null,
    val name: String? = null,
    val logo: String? = null,
    val showShortTab: Boolean? = null,
    val showMoviesAndSeriesTab: Boolean? = null,
)
