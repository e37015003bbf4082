/*
 * Holds immutable theme fields: the created, start and end dates stay unparsed strings, and image,
 * icon, name and type values may be null.
 */
package com.lorrovia.yatha.network.response.loyalty

data class PointTheme(
    val createdTime: String,

    val endDate: String,

    val id: Int,

    val image: String?,

    val pointIcon: String?,

    val name: String?,

    val startDate: String,

    val themeType: Int?,

    val themeTypeDesc: String?,
)
