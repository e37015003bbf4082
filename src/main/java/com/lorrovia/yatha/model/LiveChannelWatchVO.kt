/*
 * Pairs a liveChannelPerformanceId with a success flag; equality requires both to match, and the
 * hash is 31 * liveChannelPerformanceId + success.hashCode(), so equal objects always hash alike.
 */
package com.lorrovia.yatha.model

data class LiveChannelWatchVO(
val liveChannelPerformanceId: Int,
val success: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelWatchVO) return false

        if (liveChannelPerformanceId != other.liveChannelPerformanceId) return false
        if (success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        var result = liveChannelPerformanceId
        result = 31 * result + success.hashCode()
        return result
    }
}
