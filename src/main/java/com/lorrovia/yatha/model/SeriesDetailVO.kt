/*
 * Holds the full detail of one series as a plain class, so it has no generated equals, hashCode,
 * toString or copy. Durations, view totals and episode counts come as display strings. Nested
 * lists carry episodes, seasons, related titles, cast, ads and download resolutions.
 */
package com.lorrovia.yatha.model

/**
 * Fields declared with var can be changed after construction, and the others stay fixed. Nullable
 * parameters without defaults, such as relatedSeriesList, isSeriesOTPPurchase and isPaidMovie,
 * must still be passed, even if only as null. The downloadResolutionList default is evaluated on
 * each call, so each instance gets its own new list.
 */
class SeriesDetailVO(
    val id: Int, val name: String, val type: Int,
    val typeDescription: String,
    val resolutionDescription: String?,
    val description: String?, val shortDescription: String,
    val countryName: String, val detailImage1: String,
    val detailImage2: String, val detailImage3: String,
    val listingImage: String = "", val totalDuration: String,
    val totalDurationText: String, val totalViewCount: String,
    val totalViewCountText: String? = "", val totalEpisode: Int,
    val totalEpisodeText: String, val streamingUrl: String = "",
    val trailer: String = "", val purchasedStatus: Int,
    val createdTime: String, var releaseDate: String = "",
    val lastWatch: String, val lastWatchTimeStamps: String,
    val lastWatchEpisodeId: Long = -1, var isFavourite: Boolean? = false,
    var watchLaterId: Int? = -1, val movieCategory: String,
    val movieCategoryList: List<CategoryVO>? = null,
    var adsBannerList: List<AdsBannerVO>,
    val episodeList: EpisodeListVO? = null,
    val relatedSeriesList: List<MovieVO>?,
    val movieArtistList: List<CasterVO>? = null,
    val averageRating: String = "1",
    val exclusiveMovieList: List<ExclusiveVO>? = null,
    var movieSeasonList: List<SeasonVO>,
    var sizes: List<SizeVO>? = null,
    var sourceLogo: String? = null,
    var sourceName: String = "",
    var subscriptionType: Int = 1,
    val subscriptionTypeDesc: String? = null,
    val guestPopupMessageTitle: String? = null,
    val guestPopupMessageDescription: String? = null,
    var isDownloadFeatureEnable: Boolean = false,
    var isSeriesOTPPurchase: Boolean?,
    var isPaidMovie: Boolean?,
    var downloadUrl: String = "",
    var downloadResolutionList: List<DownloadResolutionVO> = mutableListOf(),
    var contentInfo: ContentInfoVO? = null,
    var partnerResponse: PartnerVO? = null,
    var trailerResponse: TrailerVO? = null,
    var expireTime: String = "",
    var watchButtonLabel: String = ""
)
