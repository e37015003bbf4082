/*
 * Groups one partner's detail data: id, name, optional display strings defaulting to empty,
 * banner, ad, playlist and category lists, and five movie content responses.
 */
package com.lorrovia.yatha.model

import com.lorrovia.yatha.network.base.ContentAPIResponse

data class PartnerDetailVO (
    val partnerId: Int,
    val name: String,
    val logo: String = "",
    var title: String = "",
    var viewMoreType: String = "",
    var totalMovieDisplayText: String = "",
    val bannerList: MutableList<BannerVO>,
    var adsBannerList: MutableList<AdsBannerVO>,
    var recommendedContents : ContentAPIResponse<MovieVO>,
    var latestMovie: ContentAPIResponse<MovieVO>,
    var latestSeries: ContentAPIResponse<MovieVO>,
    var popularMovie: ContentAPIResponse<MovieVO>,
    var popularSeries: ContentAPIResponse<MovieVO>,
    var playlists: MutableList<PlayListVO>,
    var categoryList: MutableList<CategoryVO>
)
