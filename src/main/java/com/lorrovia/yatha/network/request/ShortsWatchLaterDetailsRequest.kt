/*
 * Holds shorts, page and optional session fields; episode id defaults to -1.
 */
package com.lorrovia.yatha.network.request

data class ShortsWatchLaterDetailsRequest(
    val shortsId: Int,
    val episodeId: Int = -1,
    val pageNo: Int,
    val sessionId: String?= null,
    val shortsSessionEndTime: Long? = null
)
