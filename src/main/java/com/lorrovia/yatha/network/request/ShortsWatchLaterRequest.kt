/*
 * Pairs a shorts id and a text episode id with a saved flag.
 */
package com.lorrovia.yatha.network.request

data class ShortsWatchLaterRequest(val shortsId:Int, val shortsEpisodeId: String, val isSaved: Boolean)
