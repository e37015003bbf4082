/*
 * Pairs a movie id with its share URL; both fields are required.
 */
package com.lorrovia.yatha.model

data class MovieShareVO (
     val movieId: Int,
     val shareUrl: String,
)
