package com.lorrovia.yatha.network.request

/**
 * categoryId is passed first by position; page defaults to the first page.
 */
data class ShortsByCategoryRequest(
    val categoryId: Int,
    val page: Int = 1
)
