/*
 * Holds one Int, liveChannelPerformanceId, as an immutable value with data-class equality.
 */
package com.lorrovia.yatha.network.request

data class LiveChannelLastWatchRequest(

    val liveChannelPerformanceId:Int
)
