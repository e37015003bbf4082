/*
 * Holds the results of one preload in a single data class: several mutable lists plus three paged
 * movie responses. The trailing optional fields have defaults, so callers can leave them out.
 */
package com.lorrovia.yatha.model

import com.lorrovia.yatha.network.base.ContentAPIResponse

/**
 * Of the three paged responses, only recommendedContents may be null; popularContent and
 * latestContent must always be supplied.
 */
data class MoviePreloadVO(
    var playlists: MutableList<PlayListVO>,
    var categoryList: MutableList<CategoryVO>,
    var bannerList: MutableList<BannerVO>,
    var liveSportMatchs: MutableList<LiveMatchesVO>,
    var adsBannerList: MutableList<AdsBannerVO>,
    var recommendedContents: ContentAPIResponse<MovieVO>?,
    var popularContent: ContentAPIResponse<MovieVO>,
    var latestContent: ContentAPIResponse<MovieVO>,
    val guestPopupMessageTitle: String?= null,
    val guestPopupMessageDescription: String?= null,
    var packageBannerList: MutableList<PackageBannerVO> = ArrayList(),
    var popupList: MutableList<PopupVO> = ArrayList(),
    var startTimeIntervalSecond: Int? = null,
    var betweenTimeIntervalSecond: Int? = null
)
