/*
 * Groups a title and description with a mutable list of ContentInfoListVO entries.
 */
package com.lorrovia.yatha.model

data class ContentInfoVO(
    var title: String = "",
    var description: String = "",
    var detailItemList: MutableList<ContentInfoListVO> = arrayListOf()
)
