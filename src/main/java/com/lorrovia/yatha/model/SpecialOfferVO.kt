/*
 * Immutable offer name paired with an expiry date held as a String.
 */
package com.lorrovia.yatha.model

data class SpecialOfferVO(
    val expireDate: String,
    val name: String
)
