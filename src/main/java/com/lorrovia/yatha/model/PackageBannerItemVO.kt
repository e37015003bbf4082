/*
 * Banner item; all fields default, so no-argument construction works.
 */
package com.lorrovia.yatha.model

data class PackageBannerItemVO(val id : Int = -1, val packageImage: String = "", val popularIcon: String = "")
