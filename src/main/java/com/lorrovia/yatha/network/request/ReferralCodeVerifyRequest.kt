/*
 * Pairs a required referralCode with a customerId that defaults to null.
 */
package com.lorrovia.yatha.network.request

data class ReferralCodeVerifyRequest(
    val customerId: Int? = null,
    val referralCode: String
)
