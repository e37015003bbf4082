/*
 * Immutable id and name pair; data-class equality compares both values.
 */
package com.lorrovia.yatha.model

data class SearchMainCategoryVO(
    val id: Int,
    val name: String
)
