/*
 * Holds four read-only fields; as a data class it compares by value and offers copy.
 */
package com.lorrovia.yatha.model

data class PackageMovieVO(val id: Int, val name : String,  val listingImage: String,  val description : String)
