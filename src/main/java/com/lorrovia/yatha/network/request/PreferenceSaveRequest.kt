/*
 * Wraps one list of category ids as its only field.
 */
package com.lorrovia.yatha.network.request

data class PreferenceSaveRequest(
    val categoryIdList: List<Int>
)
