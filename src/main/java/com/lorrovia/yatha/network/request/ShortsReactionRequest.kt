/*
 * Holds a reaction status for a short; shortsEpisodeId falls back to -1 when omitted.
 */
package com.lorrovia.yatha.network.request

data class ShortsReactionRequest(
    val shortsId: Int,
    val shortsEpisodeId: Int = -1,
    val reactionStatus: Int
)
