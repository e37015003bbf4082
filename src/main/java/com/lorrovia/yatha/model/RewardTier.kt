package com.lorrovia.yatha.model

/** One loyalty tier (level) with what reaching it costs and the benefits it gives. */
data class RewardTier(
    val id: Int,
    val icon: String = "",
    val description: String = "",
    val tierIcon: String = "",
    val actionLabel: String = "",
    val actionDescription: String = "",
    val rewards: List<BenefitPackage> = emptyList(),
    val cost: String = "",
    val tierName: String = ""
)
