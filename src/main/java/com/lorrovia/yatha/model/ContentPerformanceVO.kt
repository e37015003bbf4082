package com.lorrovia.yatha.model

/**
 * The "data" of a play-watch reply: the content performance id that later last-watch requests
 * carry, whether the CDN session has expired, and the playable sizes (first one is the default).
 */
data class ContentPerformanceVO(
    val contentPerformanceId: Int = -1,
    val isExpire: Boolean? = null,
    val sizes: List<SizeVO>? = null,
    val userSpendTimeId: Long? = null,
    val subscriptionTypeResponse: SubscriptionTypeVO? = null,
    val otpEligibleResponse: com.lorrovia.yatha.network.response.OneTimePurchase? = null
)
