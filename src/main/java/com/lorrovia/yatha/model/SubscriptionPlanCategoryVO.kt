/*
 * Holds one plan category's id, name, sort sequence, status code and timestamp strings.
 */
package com.lorrovia.yatha.model

data class SubscriptionPlanCategoryVO(
	val createdTimeStr: String,
	val id: Int,
	val name: String,
	val sequence: Int,
	val status: Int,
	val updatedTimeStr: String
)
