/*
 * Holds an integer spendTimeType and a Long userSpendTimeId, which may be null.
 */
package com.lorrovia.yatha.network.request

data class SaveSpendTimeRequest(
    val spendTimeType: Int,
    val userSpendTimeId: Long?)
