package com.lorrovia.yatha.network.response

import kf.b_2

/**
 * The raw count and its display text are separate fields; either may be null.
 */
data class ShortsWatchHistoryDataResponse(
    @field:b_2("totalViewCount") val totalViewCount: Long? = null,
    @field:b_2("totalViewCountDisplayText") val totalViewCountDisplayText: String? = null
)
