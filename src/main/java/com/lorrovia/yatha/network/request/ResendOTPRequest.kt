/*
 * Carries the same two non-null fields as RequestOTP: otpType and phoneNo.
 */
package com.lorrovia.yatha.network.request

data class ResendOTPRequest(
    val otpType: Int,
    val phoneNo: String
)
