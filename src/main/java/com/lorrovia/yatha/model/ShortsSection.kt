/*
 * Groups shorts under a titled section with a view-all visibility flag.
 */
package com.lorrovia.yatha.model

data class ShortsSection(
    val title: String,
    val viewAllVisible: Boolean,
    val shortsList : List<ShortItem>
)
