/*
 * Holds a phone number String; nothing here checks its format or length.
 */
package com.lorrovia.yatha.network.request

data class LoginOTPRequest(

    val phoneNo: String
)
