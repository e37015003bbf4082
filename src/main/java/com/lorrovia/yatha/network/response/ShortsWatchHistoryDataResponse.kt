/*
 * Holds a total view count with its ready-to-show text; the SerializedName keys fix the JSON field
 * names.
 */
package com.lorrovia.yatha.network.response

import com.google.gson.annotations.SerializedName

data class ShortsWatchHistoryDataResponse(
    @field:SerializedName("totalViewCount") val totalViewCount: Long? = null,
    @field:SerializedName("totalViewCountDisplayText") val totalViewCountDisplayText: String? = null
)
