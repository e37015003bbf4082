/*
 * Holds one seasonal theme record; every field is required, and dates and times stay plain
 * strings.
 */
package com.lorrovia.yatha.model

data class SeasonalThemeVO(
    val backgroundImage: String,
    val createdTime: String,
    val endDate: String,
    val id: Int,
    val name: String,
    val startDate: String,
    val status: Int,
    val statusDesc: String,
    val themeStatus: Int,
    val themeStatusDesc: String,
    val updatedTime: String
)
