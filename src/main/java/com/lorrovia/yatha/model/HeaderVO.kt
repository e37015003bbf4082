/*
 * Pairs an amount with its unit, both kept as strings, so no number parsing happens here.
 */
package com.lorrovia.yatha.model

data class HeaderVO(
	val amount: String,
	val unit: String
)
