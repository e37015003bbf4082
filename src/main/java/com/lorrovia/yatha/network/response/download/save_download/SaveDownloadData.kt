/*
 * Groups four mutable values, each nullable, so any of them may be absent or cleared.
 */
package com.lorrovia.yatha.network.response.download.save_download

data class SaveDownloadData(
    var movieId: Int?,
    var episodeId: Int?,
    var expireTime: String?,
    var downloadableCount: Int?
)
