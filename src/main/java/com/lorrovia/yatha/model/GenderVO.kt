/*
 * Pairs a gender id with its name; as a data class, equality compares both values.
 */
package com.lorrovia.yatha.model

data class GenderVO(
	val id: Int,
	val name: String
)
