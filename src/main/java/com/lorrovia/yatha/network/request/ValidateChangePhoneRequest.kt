package com.lorrovia.yatha.network.request

/**
 * Holds only the new phone string, mutable, with no format checking.
 */
data class ValidateChangePhoneRequest(var newPhone: String)
