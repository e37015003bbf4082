/*
 * Wraps one mutable, nullable downloadable count in a data class.
 */
package com.lorrovia.yatha.network.response.download.update_download

data class UpdateDownloadData(
    var downloadableCount: Int?
)
