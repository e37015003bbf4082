/*
 * Mutable holder for one video's download details; every field has a default.
 */
package com.lorrovia.yatha.localdatabase

data class DownloadVideoVO(
    var movieId : Int = -1,
    var movieTitle : String ="",
    var downloadUrl : String = "",
    var type : Int = 1,
    var movieImage : String = "",
    var resolution : String = ""
)
