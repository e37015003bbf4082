/*
 * Pairs an integer otpType with a phone number string, and both are required and non-null.
 */
package com.lorrovia.yatha.network.request

data class RequestOTP(
    val otpType: Int,
    val phoneNo: String
)
