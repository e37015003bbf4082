/*
 * Pairs a security key with optExpiryMinute, which defaults to -1.
 */
package com.lorrovia.yatha.model

data class SecurityKeyVO(

    val securityKey: String,

    val optExpiryMinute: Int = -1

)
