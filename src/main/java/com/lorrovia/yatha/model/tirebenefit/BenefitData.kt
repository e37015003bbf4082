/*
 * One benefit row; toTireBenefitVO drops the id when mapping it.
 */
package com.lorrovia.yatha.model.tirebenefit

data class BenefitData(
    val id: Int,
    val name: String,
    val point: String
)
