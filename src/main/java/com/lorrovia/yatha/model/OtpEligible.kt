/*
 * Wraps a single content selling price as a Double.
 */
package com.lorrovia.yatha.model

data class OtpEligible(
    val contentSellingPrice: Double
)
