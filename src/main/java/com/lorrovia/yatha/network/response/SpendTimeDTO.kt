/*
 * Holds one nullable, reassignable userSpendTimeId.
 */
package com.lorrovia.yatha.network.response

data class SpendTimeDTO(
    var userSpendTimeId: Long?,
)
