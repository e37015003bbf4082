/*
 * Describes one media item, defaulting ids to -1 and strings to empty.
 */
package com.lorrovia.yatha.model

data class MediaVO(
    val id : Int=-1,
    val mediaFile : String="",
    val mediaType : Int=-1,
    val mediaTypeDesc : String="",
    var imageLIst : MutableList<String> = mutableListOf(),

)
