/*
 * Wraps one partner ID as its sole non-null field.
 */
package com.lorrovia.yatha.network.request

data class PartnerAvailableContentTypeRequest(
    val partnerId: Int
)
