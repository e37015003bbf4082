/*
 * Holds an id and name pair; id defaults to -1, name to empty.
 */
package com.lorrovia.yatha.model

data class ContentInfoListVO(
    var id: Int = -1,
    var name: String = ""
)
