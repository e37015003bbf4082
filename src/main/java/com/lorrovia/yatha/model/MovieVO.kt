/*
 * Describes one movie; only id is required, and every other field is nullable or has a default.
 */
package com.lorrovia.yatha.model

/**
 * This is not a data class, so equality is by reference and there is no copy(); var fields such as
 * streamingUrl and the lastWatch group can change after construction.
 */
class MovieVO(val id: Int, val name: String? = null, val type: Int? = null, val typeDescription: String? = null, val movieCategory: String? = null, val movieCategoryList: List<CategoryVO>? = null, val totalEpisode: Int? = null, val totalEpisodeText: String? = null, val listingImage: String? = null, var streamingUrl: String? = null, var lastWatch: String? = null,
               var lastWatchTimeStamps: Long? = null, var lastWatchEpisodeId: Int? = null, var lastWatchEpisodeNumber: String? = null, var lastWatchEpisodeName: String? = null, val purchaseNo: String? = null, val purchaseId: Int? = null,
               val watchTypeDesc: String? = null, val watchType: Int? = null, var subscriptionType: Int = 1, val subscriptionTypeDesc: String? = null, var episodeId: Int = -1)
