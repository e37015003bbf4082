/*
 * Carries the shorts id and an episode id that accepts any type.
 */
package com.lorrovia.yatha.network.request

data class ShortsShareRequest(val shortsId: Int, val shortsEpisodeId: Any)
