/*
 * Display-ready episode built by toEpisodeVO. progress stays -1 unless set later, and only id and
 * progress are mutable.
 */
package com.lorrovia.yatha.model

data class EpisodeVO(
    var id: Int,
    val name: String,
    val image: String,
    val time: String,
    val subscriptionType: Int,
    val subscriptionDescription: String,
    val isDownloadFeatureEnable:Boolean,
    var progress: Int = -1,
    val isHidePrice: Boolean,
    val episodePrice: String,
    val watchButtonLabel: String
)
