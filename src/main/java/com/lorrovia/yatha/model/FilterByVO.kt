/*
 * Holds one filter option's code, name and description; every field is mutable, and code defaults
 * to -1.
 */
package com.lorrovia.yatha.model

data class FilterByVO (
	var code: Int = -1,
	var description: String = "",
	var name: String = ""
)
