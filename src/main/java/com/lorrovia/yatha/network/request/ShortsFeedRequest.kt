/*
 * Every field defaults to null, so ShortsFeedRequest() builds with no arguments.
 */
package com.lorrovia.yatha.network.request

data class ShortsFeedRequest(
    val shortsDetailId: String? = null,
    val shortsEpisodeId: String? = null,
    val sessionId: String? = null,
    val shortsSessionEndTime: String? = null,
    val shortsType: Int? = null,
    val segment: String? = null
)
