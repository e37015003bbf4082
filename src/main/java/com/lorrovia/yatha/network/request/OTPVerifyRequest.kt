/*
 * Groups an OTP code, phone number and security key with device fields; only deviceToken is
 * reassignable.
 */
package com.lorrovia.yatha.network.request

data class OTPVerifyRequest (
    val deviceType: Int,
    val otpType: Int,
    val otpCode: String,
    val phoneNo: String,
    val securityKey: String,
    var deviceToken: String = "",
    val userSpendTimeId: Long
)
