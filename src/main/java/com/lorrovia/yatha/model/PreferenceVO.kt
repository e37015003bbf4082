/*
 * Holds one preference entry's display and status fields; isCheck is its only mutable field and
 * starts false.
 */
package com.lorrovia.yatha.model

data class PreferenceVO(
    val backgroundColorCode: String, val id: Int,
    val imagePath: String, var isCheck: Boolean = false, val name: String, val sequenceNo: Int, val status: Int, val statusDesc: String, val type: Int
)
