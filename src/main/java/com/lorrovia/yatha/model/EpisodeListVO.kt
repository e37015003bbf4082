/*
 * Pairs episode count text with an optional, possibly null, list of EpisodeDTO.
 */
package com.lorrovia.yatha.model

class EpisodeListVO(
    val totalEpisode: String,
    val episodes: List<EpisodeDTO>? = mutableListOf<EpisodeDTO>()
)
