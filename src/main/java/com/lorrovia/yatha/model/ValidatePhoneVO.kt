/*
 * Phone validation data; -1 and empty-string defaults apply to any field the constructor omits.
 */
package com.lorrovia.yatha.model

data class ValidatePhoneVO(
    val isAccountExist: Boolean = false,
    var optExpiryMinute: Int = -1,
    val otpType: Int = -1,
    val otpTypeDesc: String = "",
    var phoneNo: String = "",
    var securityKey: String = "",
    var otpCode: String = "",
)
