/*
 * Wraps a read-only list of Movie objects in a single immutable property.
 */
package com.lorrovia.yatha.network.request

data class UpdateDownloadRequest(
    val movieList : List<Movie>,
)
