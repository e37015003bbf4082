/*
 * Immutable data holder pairing two string ids with an Int resolution code; equality compares all
 * three fields.
 */
package com.lorrovia.yatha.network.request.offlinedownload

data class ReDownloadRequest(
    val episodeId: String,
    val movieId: String,
    val resolutionType: Int
)
