/*
 * Holds a single mutable, non-null download URL string as a data class.
 */
package com.lorrovia.yatha.network.response.download.redownload

data class ReDownloadData(
    var downloadUrl: String
)
