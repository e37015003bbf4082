/*
 * Holds a single required paymentDescription string, which has no default value.
 */
package com.lorrovia.yatha.network.response

data class PromoValidVO(
    val paymentDescription: String,
)
