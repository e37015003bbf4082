/*
 * Holds one securityKey string, declared var so it can be reassigned after construction.
 */
package com.lorrovia.yatha.network.response

data class RegisterOTPVerifyResponseBody(
    var securityKey: String = ""
)
