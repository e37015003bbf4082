/*
 * Pairs a numeric code with its description; code defaults to -1.
 */
package com.lorrovia.yatha.model

data class DateFilterVO(
    var code: Int = -1,
    var description: String = ""
)
