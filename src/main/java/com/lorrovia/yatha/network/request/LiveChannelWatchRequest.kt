/*
 * Holds one Int, liveChannelId, fixed once the object is built.
 */
package com.lorrovia.yatha.network.request

data class LiveChannelWatchRequest(

    val liveChannelId:Int
)
