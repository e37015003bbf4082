package com.lorrovia.yatha.network.response

/**
 * The preload payload: loginTitle is the text a listing screen's banner header shows to a signed
 * out user. It defaults to null when the server leaves it out.
 */
data class PreloadResponseBody(
    val loginTitle: String? = null
)
