/*
 * Holds one package category record; every field must be passed, since none has a default.
 */
package com.lorrovia.yatha.model

data class PackageCategoryVO(
    val createdTimeStr: String,
    val id: Int,
    val name: String,
    val sequence: Int,
    val status: Int,
    val updatedTimeStr: String
)
