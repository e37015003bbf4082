/*
 * Wraps the single recentId value that this request carries.
 */
package com.lorrovia.yatha.network.request

data class RecentDeleteRequest(
    val recentId: Int
)
