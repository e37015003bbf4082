/*
 * Holds the full detail record for one movie: its descriptive text, images, duration, view and
 * episode counts, purchase and subscription state, and download options. It nests other value
 * objects for categories, ad banners, related and package movies, cast, sizes, partner, trailer
 * and content info. Gson's SerializedName maps the JSON keys subscriptionTypeDTO and
 * subscriptionId onto two properties.
 */
package com.lorrovia.yatha.model

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so equality is by reference. The var properties, such as
 * isFavourite, watchLaterId (which starts at -1), trailer and downloadUrl, can be changed after
 * construction, while the val ones stay fixed.
 */
class MovieDetailVO(
    val id: Int,
    val name: String,
    val type: Int,
    val typeDescription: String,
    val resolutionDescription: String?,
    val description: String?,
    val shortDescription: String,
    val countryName: String,
    val detailImage1: String,
    val detailImage2: String,
    val detailImage3: String,
    val listingImage: String = "",
    val totalDuration: String,
    val totalDurationText: String,
    val totalViewCount: String,
    val totalViewCountText: String? = "",
    val totalEpisode: Int,
    val totalEpisodeText: String,
    val streamingUrl: String?=null,
    var trailer: String = "",
    val purchasedStatus: Int,
    val createdTime: String,
    var releaseDate: String = "",
    var isFavourite: Boolean? = false,
    var isPaidMovie: Boolean? = false,
    var watchLaterId: Int = -1,
    val movieCategory: String,
    val movieCategoryList: List<CategoryVO>? =null,
    var adsBannerList: List<AdsBannerVO>,
    val relatedMovieList: List<MovieVO>?,
    val movieArtistList: List<CasterVO>? = null,
    val averageRating: String = "1",
    val exclusiveMovieList: List<ExclusiveVO>? = null,
    val packageMovieList: List<MovieVO>? = null,
    var sizes: List<SizeVO>?=null,
    @SerializedName("subscriptionTypeDTO")
    val packageSubscriptionVO: PackageSubscriptionVO? = null,
    @SerializedName("subscriptionId")
    var subscriptionId: Int = 0,
    var sourceLogo: String? = null,
    var sourceName: String = "",
    var subscriptionType: Int = 1,
    val subscriptionTypeDesc: String? = null,
    val guestPopupMessageTitle:String?=null,
    val guestPopupMessageDescription:String?=null,
    var isDownloadFeatureEnable: Boolean = false,
    var downloadUrl: String = "",
    var downloadResolutionList: List<DownloadResolutionVO> = arrayListOf(),
    var contentInfo: ContentInfoVO?=null,
    var partnerResponse: PartnerVO?=null,
    var trailerResponse: TrailerVO?=null,
    var expireTime: String = "",
    var watchButtonLabel:String = ""
)
