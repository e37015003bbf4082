/*
 * Holds one popup's text, image and action fields.
 */
package com.lorrovia.yatha.model

/**
 * Each field has a default (-1, empty string or null), so any of them may be omitted; the last
 * four can change after construction.
 */
data class PopupVO(val actionType: Int = -1, val actionTypeDesc: String = "", val detailEpisodeId: Int = -1, val detailviewId: Int = -1, val id: Int = -1, val imagePath: String = "", val imageRationType: Int = -1, val imageRationTypeDesc: String = "", val message: String = "", val title: String = "",
                   val webUrl: String = "", var label: String = "", var detailViewName:String = "",var webUrlOpenType: Int = -1, var categoryId: Int? = null)
