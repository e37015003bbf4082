/*
 * Takes episode and movie ids as strings, plus integer resolution and download status codes.
 */
package com.lorrovia.yatha.network.request

data class SaveDownloadRequest(
        val episodeId: String,
        val movieId: String,
        val resolutionType: Int,
        val downloadStatus: Int
)
