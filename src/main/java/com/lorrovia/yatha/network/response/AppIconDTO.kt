/*
 * Icon entry pairing a nullable integer code with a required description.
 */
package com.lorrovia.yatha.network.response

data class AppIconDTO(
    val code: Int?,
    val description: String
)
