/*
 * Holds one episode's fields and maps them to an EpisodeVO, filling absent or empty values with
 * fallbacks.
 */
package com.lorrovia.yatha.model

import app.format.PriceFormatter

class EpisodeDTO(
    var id: Int,
    val name: String,
    var episodeNumber: String,
    val description: String,
    val shortDescription: String,
    val listingImage: String,
    val totalDuration: String,
    val totalDurationText : String = "",
    val totalEpisode: String,
    val streamingUrl: String?=null,
    var lastWatch: String?="",
    var watchButtonLabel: String?="",
    var sizes: List<SizeVO>?=null,
    var subscriptionType: Int = 1,
    var subscriptionTypeDesc: String? = null,
    var isDownloadFeatureEnable: Boolean = false,
    var isHideOtpAmount: Boolean = false,
    var isPaidMovie: Boolean = false,
    var otpEligibleResponse: OtpEligible?,
    var downloadUrl: String = "",
    var downloadResolutionList: List<DownloadResolutionVO> = mutableListOf()
) {
    /**
     * Starts at -1 and is not a constructor parameter, so callers must set it after creation; the
     * mapping below does not copy it.
     */
    var progress: Int = -1
}

fun EpisodeDTO.toEpisodeVO(): EpisodeVO {
    // time uses totalDurationText unless it is empty, so "" with totalDuration "45" gives "45". A
    // null subscriptionTypeDesc with type 1 gives "1". episodePrice is "" when otpEligibleResponse
    // is null.
    return EpisodeVO(
        id = id,
        name = name,
        image = listingImage,
        time = totalDurationText.ifEmpty {totalDuration},
        subscriptionType = subscriptionType,
        subscriptionDescription = subscriptionTypeDesc ?: subscriptionType.toString(),
        isDownloadFeatureEnable = isDownloadFeatureEnable,
        isHidePrice = isHideOtpAmount,
        episodePrice = otpEligibleResponse?.let { PriceFormatter.formatPrice(it.contentSellingPrice) } ?: "",
        watchButtonLabel = watchButtonLabel ?: ""
    )
}
