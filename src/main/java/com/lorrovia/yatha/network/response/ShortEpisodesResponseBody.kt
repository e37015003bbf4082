/*
 * Describes a set of shorts episodes: counts with their display text, episode segments, and price
 * and lock state.
 */
package com.lorrovia.yatha.network.response

/**
 * Every field but episodeSegments defaults to null; that list defaults to empty but may hold null
 * entries.
 */
data class ShortEpisodesResponseBody(
    val title: String? = null,
    val totalEpisodes: Int? = null,
    val totalEpisodeDisplayText: String? = null,
    val totalViewCount: Long? = null,
    val totalViewCountDisplayText: String? = null,
    val episodeSegments: List<ShortEpisodesSegmentResponse?> = emptyList(),

    val shortsSellingPrice : Double? = null,
    val shortsSellingPriceDisplayText : String? = null,
    val isLockShorts : Boolean? = null

)
