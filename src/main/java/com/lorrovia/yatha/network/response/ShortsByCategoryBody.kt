/*
 * Carries a category section of shorts with its title, logo and count text, the shorts list,
 * expiry and IP flags, and paging fields.
 */
package com.lorrovia.yatha.network.response

import java.util.ArrayList

data class ShortsByCategoryBody(
    val title: String? = null,
    val viewMoreType: String? = null,
    val logo: String? = null,
    val totalMovieDisplayText: String? = null,
    val shortsList: List<ShortsFeedItemResponse> = ArrayList(),
    val isExpire: Boolean? = null,
    val validIp: Boolean? = null,
    val hasNextPage: Boolean? = null,
    val nextPageNo: Int? = null
)
