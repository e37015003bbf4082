/*
 * Carries one artist entry for a movie, with type and gender codes.
 */
package com.lorrovia.yatha.model

/**
 * Every field is nullable and mutable, defaulting to zero or empty.
 */
data class CasterVO(
    var movieId:Int? = 0,
    var artistId:Int? = 0,
    var artistType:Int? = 0,
    var artistTypeDesc:String? = "",
    var name:String? = "",
    var gender:Int? = 0,
    var genderDesc:String? = "",
    var imagePath:String? = ""
)
