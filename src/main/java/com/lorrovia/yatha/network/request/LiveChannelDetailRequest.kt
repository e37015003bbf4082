/*
 * Wraps a single Int id, with generated equals, hashCode and copy.
 */
package com.lorrovia.yatha.network.request

data class LiveChannelDetailRequest(

    val id: Int
)
