package com.lorrovia.yatha.model

/**
 * Download Resolution Object
 */
data class DownloadResolutionVO(
    var type: Int = -1,
    var typeDescription: String = "",
    var downloadUrl: String = "",
    var sizeDesc: String = "",
    var downloadResolution : String = ""
)
