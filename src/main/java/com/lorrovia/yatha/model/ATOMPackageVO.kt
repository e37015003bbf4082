/*
 * Mutable holder pairing a numeric id with an image string; id defaults to -1 when not supplied.
 */
package com.lorrovia.yatha.model

data class ATOMPackageVO(
    var id: Int = -1,
    var imageString: String = ""
)
