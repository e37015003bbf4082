/*
 * Holds registration fields, and deviceToken, userSpendTimeId and signupSource stay mutable after
 * construction.
 */
package com.lorrovia.yatha.network.request

data class RegisterRequest(
    val phoneNo: String,
    val otpCode: String,
    val securityKey: String,
    var deviceToken: String = "",
    var userSpendTimeId: Long,
    var signupSource: Int = 1
)
