/*
 * Holds the immutable, non-null id, name and remark of one entry.
 */
package com.lorrovia.yatha.network.response.loyalty

data class MysteryBoxVO(
    val id: Int,

    val name: String,

    val remark: String
)
