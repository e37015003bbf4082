/*
 * Holds one movie search entry; only movieId, movieName and type lack defaults.
 */
package com.lorrovia.yatha.model

/**
 * subscriptionType and streamingUrl stay mutable after construction; the other fields are
 * read-only.
 */
data class SearchMovieVO(

    val listingImage: String? = "",

    val movieCategory: String? = "",

    val movieId: Int,

    val movieName: String,

    val totalEpisode: Int? = 0,

    val totalEpisodeText: String? = "",

    val type: Int,

    val typeDescription: String? = "",

    val movieCategoryList: List<CategoryVO>? = ArrayList(),

    var subscriptionType: Int = 1,

    val subscriptionTypeDesc: String? = null,

    var streamingUrl:String? = null

    )
