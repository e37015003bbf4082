/*
 * Carries a single movie id as a response payload.
 */
package com.lorrovia.yatha.network.response

data class ValidDownloadResponseData(
    val movieId: Int
)
