/*
 * Holds a CDN session id and its end times; the shorts end time may be null.
 */
package com.lorrovia.yatha.network.response.cdn

data class CDNTokenData(
    val cdnSessionId: String,
    val sessionEndTime: String,
    val shortsSessionEndTime: String? = null
)
