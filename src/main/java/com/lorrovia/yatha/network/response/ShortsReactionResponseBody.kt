/*
 * Carries the result of a shorts reaction request; any missing field reads as -1, 0, empty text or
 * false, never null.
 */
package com.lorrovia.yatha.network.response

data class ShortsReactionResponseBody(
    val shortsId: Int = -1,
    val totalReactionCount: Int = 0,
    val totalReactionCountText: String = "",
    val success: Boolean = false,
    val reactionStatus: Int = 0
)
