/*
 * Bundles three mutable strings for the new phone, the security key and the OTP.
 */
package com.lorrovia.yatha.network.request

data class UpdatePhoneRequest(var newPhone: String, var securityKey: String, var otp: String)
