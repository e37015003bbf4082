/*
 * Wraps the list of subscription history packages in a response body.
 */
package com.lorrovia.yatha.network.response

import com.lorrovia.yatha.model.SubscriptionHistoryVO

data class SubscriptionHistoryResponseBody(
    val packages: List<SubscriptionHistoryVO> = arrayListOf()
)
