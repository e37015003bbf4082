/*
 * Holds one block of search results: a title, logo and display text, with the matches split by
 * kind into lists of movies, series, sport videos, sport live items, artists, subscription
 * packages, live channels, partners and shorts. Every property has a default, so the class can be
 * built with no arguments and starts with each list empty.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.PackageMovieVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.model.ShortItem

/**
 * movieArtistList and subscriptionTypeList are nullable, so readers must handle null as well as
 * empty; liveChannels is the only val and stays fixed after construction.
 */
data class SearchResponseBody(
    var title: String = "",
    var viewMoreType: String = "",
    var logo: String = "",
    var totalMovieDisplayText: String = "",
    var searchResults: List<SearchMovieVO> = arrayListOf(),
    var movieArtistList: List<CasterVO>? = arrayListOf(),
    var subscriptionTypeList: List<PackageMovieVO>? = arrayListOf(),
    val liveChannels: List<LiveChannelVO> = arrayListOf(),
    var seriesList: List<SearchMovieVO> = arrayListOf(),
    var movieList: List<SearchMovieVO> = arrayListOf(),
    var sportVideoList: List<SearchMovieVO> = arrayListOf(),
    var sportLiveList: List<SearchMovieVO> = arrayListOf(),
    var partnerList: List<PartnerVO> = arrayListOf(),
    var shortsList: List<ShortItem> = arrayListOf(),
)
