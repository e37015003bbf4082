/*
 * Holds one playlist and an optional movie list that defaults to null, plus mutable flags and a
 * banner list that starts empty.
 */
package com.lorrovia.yatha.model

/**
 * copy() keeps the same packageBannerList instance, so mutating that list through one copy also
 * changes it in the other.
 */
data class PlayListVO(
    val playlistId: Int,
    val title: String,
    val type: Int,
    val typeDesc: String,
    var viewAllVisible: Boolean = true,
    val movieList: List<MovieVO>? = null,
    var showPackageBanner: Boolean = false,
    var packageBannerList: MutableList<PackageBannerVO> = mutableListOf()
)
