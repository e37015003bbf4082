/*
 * Benefit name and point text, built from BenefitData without its id.
 */
package com.lorrovia.yatha.model.tirebenefit

data class BenefitVO(
    val name: String,
    val point: String,
)
