package com.lorrovia.yatha.network.request

/**
 * Episodes of one short. The episodes sheet sends shortId, seasonId, sessionKey and limit; the
 * session feed sends pageNo, videoId, shortsEpisodeId, sessionId and requestTime; the refreshing
 * call copies in sessionId and sessionEndTime. Everything else stays null.
 */
data class ShortEpisodesRequest(
    val shortId: Int? = null,
    val seasonId: Int? = null,
    val sessionKey: String? = null,
    val limit: Long? = null,
    val pageNo: Int? = null,
    val videoId: Int? = null,
    val shortsEpisodeId: Int? = null,
    val sessionId: String? = null,
    val requestTime: Long? = null,
    val sessionEndTime: Long? = null
)
