/*
 * Carries one page of a short-episodes feed read from JSON, including its page number and
 * description, paging fields, expiry and IP flags, and the list of shorts items.
 */
package com.lorrovia.yatha.network.response

import com.google.gson.annotations.SerializedName

data class ShortEpisodesSegmentResponse(
    val pageNo: Int? = null,
    val pageDescription: String? = null,
    val selected: Boolean? = null,
    val isExpire: Boolean? = null,
    val validIp: Boolean? = null,
    val hasNextPage: Boolean? = null,
    val nextPageNo: Int? = null,
    @SerializedName("shortsList") val shortsList: List<ShortsFeedItemResponse> = emptyList(),
)
