/*
 * Holds start and end watch times for a short; only the episode id has a default.
 */
package com.lorrovia.yatha.network.request

data class ShortsSaveWatchHistoryRequest(
    val shortsId: Int,
    val shortsEpisodeId: String = "",
    val startWatchTime: String,
    val endWatchTime: String
)
