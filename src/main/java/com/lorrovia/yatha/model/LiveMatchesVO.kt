/*
 * Holds one item's stream URL, episode counts and last-watched position; every value is fixed at
 * construction except liveFlag, which starts false.
 */
package com.lorrovia.yatha.model

/**
 * Because liveFlag is a constructor property, changing it changes the equals and hashCode results
 * of an instance.
 */
data class LiveMatchesVO(
    val id: Int,
    val lastWatch: String,
    val lastWatchEpisodeId: Int,
    val lastWatchEpisodeName: String,
    val lastWatchEpisodeNumber: Int,
    val lastWatchTimeStamps: Int,
    val listingImage: String,
    val liveStartTime: String,
    val movieCategoryList: List<Any>,
    val name: String,
    val purchaseId: Int,
    val purchaseNo: String,
    val streamingUrl: String,
    val totalEpisode: Int,
    val totalEpisodeText: String,
    val type: Int,
    val typeDescription: String,
    val watchType: Int,
    val watchTypeDesc: String,

    var liveFlag:Boolean=false

)
