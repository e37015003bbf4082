/*
 * Holds one reward's display data, with a nullable id and image path and the point value kept as
 * text.
 */
package com.lorrovia.yatha.model.loyalty

data class BaseRewardVO (
	val id : Int?,
	val imagePath : String?,
	val name : String,
	val partnerName : String,
	val point : String)
