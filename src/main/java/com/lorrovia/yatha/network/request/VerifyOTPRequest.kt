package com.lorrovia.yatha.network.request

/**
 * Groups the OTP code, an Int OTP type and the phone number as immutable fields.
 */
data class VerifyOTPRequest(
    val otpCode: String,
    val otpType: Int,
    val phoneNo: String,
)
