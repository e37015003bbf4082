/*
 * Holds one page of a single partner's shorts: the partner's details, its shorts items, and the
 * same paging fields as the main feed.
 */
package com.lorrovia.yatha.network.response

data class ShortsPartnerListBody(
    val partnerDetailResponse: ShortsPartnerDetailResponse? = null,
    val shortsList: List<ShortsFeedItemResponse> = arrayListOf(),
    val isExpire: Boolean? = null,
    val validIp: Boolean? = null,
    val hasNextPage: Boolean? = null,
    val nextPageNo: Int? = null,
)
