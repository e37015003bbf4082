/*
 * Reports whether check-in is allowed; every field except canCheckIn is nullable, including the
 * title, restriction message, action label, codes and view id.
 */
package com.lorrovia.yatha.model.loyalty

data class CheckInAvailability(
	val canCheckIn: Boolean,
	val title: String?,
	val restrictionMessage: String?,
	val actionLabel: String?,
	val code: Int?,
	val description: String?,
	val categoryType: Int?,
	val movieType: Int?,
	val routeViewId: Long?
)
