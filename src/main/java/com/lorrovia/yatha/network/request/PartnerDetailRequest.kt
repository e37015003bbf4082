/*
 * Wraps one partner ID, the same shape as PartnerAvailableContentTypeRequest but a separate type.
 */
package com.lorrovia.yatha.network.request

data class PartnerDetailRequest(
    val partnerId: Int
)
