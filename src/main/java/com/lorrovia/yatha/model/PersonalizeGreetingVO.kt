/*
 * Immutable data class for one greeting entry, whose start and end times are kept as plain
 * strings.
 */
package com.lorrovia.yatha.model

data class PersonalizeGreetingVO(
    val createdTimeDesc: String,
    val endTime: String,
    val greetingType: Int,
    val greetingTypeDesc: String,
    val icon: String,
    val id: Int,
    val nameEn: String,
    val nameMm: String,
    val startTime: String,
    val status: Int,
    val statusDesc: String
)
