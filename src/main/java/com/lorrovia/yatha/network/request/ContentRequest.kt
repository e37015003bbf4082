/*
 * Wraps one required integer content type in an immutable data class.
 */
package com.lorrovia.yatha.network.request

data class ContentRequest(
    val contentType : Int
)
