/*
 * Immutable id-and-name pair; data class equality and hashing compare both fields.
 */
package com.lorrovia.yatha.model

data class AreaVO(
    val id: Int,
    val name: String
)
