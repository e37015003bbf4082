/*
 * Pairs an immutable numeric id with a name for one category.
 */
package com.lorrovia.yatha.model

/**
 * As a data class, equality compares both id and name.
 */
data class CategoryVO(
    val id: Int,
    val name: String
)
