/*
 * Holds one clip record; ids default to -1 and text to empty strings, so it can be built with no
 * arguments, and only title cannot be reassigned.
 */
package com.lorrovia.yatha.model

data class ExclusiveVO(
	var id: Int = -1,
	val title: String = "",
	var clipUrl: String = "",
	var clipImage: String = "",
	var createdTime: String = "",
	var createdById: Int = -1,
	var createdByName: String = "",
	var updatedTime: String = ""
)
