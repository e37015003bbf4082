/*
 * Holds one watched-content entry: its ids, name, category, episode counts, image and stream URLs,
 * and last-watch position. Only lastWatchId, id and name must be given, and every other value has
 * a constructor default. As a plain class, it compares by reference and has no copy().
 */
package com.lorrovia.yatha.model

class LastWatchContentVO {
    val lastWatchId: Int
    val id: Int
    val name: String
    val type: Int?
    val typeDescription: String?
    val movieCategory: String?
    val movieCategoryList: List<CategoryVO>?
    var totalEpisode: Int
    val totalEpisodeText: String?
    val listingImage: String?
    val streamingUrl: String?
    val lastWatch: String?
    var lastWatchEpisodeId: Int
    val lastWatchTimeStamps: Long?
    val watchType: Int
    val watchTypeDesc: String
    var showDownload: Boolean
    /**
     * The "" initializer runs first, then the constructor body replaces it with the argument.
     */
    var downloadStreamingUrl: String = ""
    var lastWatchedOn: String = ""

    /**
     * With no primary constructor, every val without an initializer must be assigned in this body,
     * or the class will not compile.
     */
    constructor(
        lastWatchId: Int,
        id: Int,
        name: String,
        type: Int? = null,
        typeDescription: String? = null,
        movieCategory: String? = null,
        movieCategoryList: List<CategoryVO>? = null,
        totalEpisode: Int = 0,
        totalEpisodeText: String? = null,
        listingImage: String? = null,
        streamingUrl: String? = null,
        lastWatch: String? = null,
        lastWatchEpisodeId: Int = -1,
        lastWatchTimeStamps: Long? = null,
        watchType: Int = 0,
        watchTypeDesc: String = "",
        showDownload: Boolean = true,
        downloadStreamingUrl: String = "",
        lastWatchedOn: String = ""
    ) {
        this.lastWatchId = lastWatchId
        this.id = id
        this.name = name
        this.type = type
        this.typeDescription = typeDescription
        this.movieCategory = movieCategory
        this.movieCategoryList = movieCategoryList
        this.totalEpisode = totalEpisode
        this.totalEpisodeText = totalEpisodeText
        this.listingImage = listingImage
        this.streamingUrl = streamingUrl
        this.lastWatch = lastWatch
        this.lastWatchEpisodeId = lastWatchEpisodeId
        this.lastWatchTimeStamps = lastWatchTimeStamps
        this.watchType = watchType
        this.watchTypeDesc = watchTypeDesc
        // Defaults to true, so the flag stays set unless the caller passes false.
        this.showDownload = showDownload
        this.downloadStreamingUrl = downloadStreamingUrl
        this.lastWatchedOn = lastWatchedOn
    }
}
