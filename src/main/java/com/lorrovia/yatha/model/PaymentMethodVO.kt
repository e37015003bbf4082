/*
 * Immutable data class holding a payment method's id, name, image path and sequence.
 */
package com.lorrovia.yatha.model

data class PaymentMethodVO(
    val id: Int,
    val imagePath: String,
    val name: String,
    val sequence: Int
)
