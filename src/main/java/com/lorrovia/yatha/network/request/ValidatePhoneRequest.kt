package com.lorrovia.yatha.network.request

/**
 * Holds one immutable phone number string, with no format or emptiness check.
 */
data class ValidatePhoneRequest(
    val phoneNo: String
)
