/*
 * Pairs an integer id with a search key string; equality uses both.
 */
package com.lorrovia.yatha.model

data class RecentVO(val id: Int, val searchKey: String)
