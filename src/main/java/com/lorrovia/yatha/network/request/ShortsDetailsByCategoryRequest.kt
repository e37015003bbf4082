package com.lorrovia.yatha.network.request

/**
 * The category player sends categoryId, page, limit and the shorts session fields; the partner
 * feed sends pageNo, partnerId, shortsId, limit, totalWatchViewCountTime and sessionEndTime.
 * Fields a caller leaves out stay null.
 */
data class ShortsDetailsByCategoryRequest(
    val categoryId: Int? = null,
    val page: Int? = null,
    val limit: Int? = null,
    val sessionId: String? = null,
    val shortsSessionEndTime: String? = null,
    val pageNo: Int? = null,
    val partnerId: Int? = null,
    val shortsId: Int? = null,
    val totalWatchViewCountTime: Long? = null,
    val sessionEndTime: String? = null
)
