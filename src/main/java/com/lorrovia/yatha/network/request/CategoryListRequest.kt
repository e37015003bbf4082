/*
 * Holds an optional, mutable category type that defaults to -1 when omitted.
 */
package com.lorrovia.yatha.network.request

data class CategoryListRequest(
    var categoryType : Int? = -1
)
