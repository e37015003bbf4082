/*
 * Carries paging, limit and search text for a search feed; pageNo, limit and searchString have no
 * defaults.
 */
package com.lorrovia.yatha.network.request

data class ShortsSearchPlayerFeedRequest(
    val shortsDetailId: Int? = null,
    val sessionId: String? = null,
    val shortsSessionEndTime: String? = null,
    var partnerId: Int = -1,
    val pageNo: Int,
    val limit: Int,
    val seed: Long? = null,
    val searchString: String
)
