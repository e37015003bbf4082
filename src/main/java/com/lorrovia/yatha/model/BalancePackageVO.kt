/*
 * Immutable balance entry whose title and expiry date are plain strings; value is optional when
 * constructing.
 */
package com.lorrovia.yatha.model

data class BalancePackageVO(
    val expiredDate: String,
    val title: String,
    val value: String = ""
)
