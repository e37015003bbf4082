/*
 * Holds a category id and an optional partnerName search filter.
 */
package com.lorrovia.yatha.network.request

data class PartnerSearchRequest(
    val categoryId: Int,
    val partnerName: String = ""
)
