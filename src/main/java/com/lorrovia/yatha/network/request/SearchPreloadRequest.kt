/*
 * Holds a single partnerId, which the no-argument constructor leaves null.
 */
package com.lorrovia.yatha.network.request

data class SearchPreloadRequest(
    val partnerId: Int? = null)
