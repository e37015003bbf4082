package app.viewmodel

import com.lorrovia.yatha.model.tirebenefit.BenefitCustomerTypeVO
import com.lorrovia.yatha.model.tirebenefit.BenefitVO
import com.lorrovia.yatha.model.tirebenefit.toTireBenefitVO
import com.lorrovia.yatha.model.tirebenefit.TireBenefitDataResponse

/**
 * The tier-benefit page as the screen shows it: the customer types (levels), the benefits of the
 * customer's level and one entry per level, the customer's own level first.
 */
data class TiersBenefitData(
    val packages: List<BenefitCustomerTypeVO>,
    val rewards: List<Reward>,
    val rewardTiers: List<Tier>,
    /** The star-point benefits of the customer's level, as the benefit rows show them. */
    val benefits: List<BenefitVO>,
    val faqUrl: String,
    val tcUrl: String
) {
    data class Reward(val icon: String, val description: String, val isFree: Boolean)

    data class Tier(
        val icon: String,
        val description: String,
        val tierIcon: String,
        val actionLabel: String,
        val actionDescription: String,
        val cost: String,
        val tierName: String
    )

    companion object {
        /** Builds the page from the tier-benefit response; null when it has no customer types. */
        fun from(response: TireBenefitDataResponse): TiersBenefitData? {
            val types = response.customerTypeList
            if (types.isEmpty()) return null
            val active = types.firstOrNull { it.currentActiveCustomerType == true } ?: types.first()
            val ordered = listOf(active) + types.filter { it !== active }
            return TiersBenefitData(
                packages = types.map {
                    BenefitCustomerTypeVO(it.description, it.icon, it.name, it.currentActiveCustomerType == true)
                },
                rewards = active.benefitList.map { Reward(icon = "", description = it.name, isFree = it.point.trim().let { p -> p.isEmpty() || p == "0" }) },
                rewardTiers = ordered.map {
                    Tier(
                        icon = it.icon,
                        description = it.description,
                        tierIcon = it.icon,
                        actionLabel = it.name,
                        actionDescription = it.description,
                        cost = it.benefitList.joinToString(", ") { b -> b.point },
                        tierName = it.name
                    )
                },
                benefits = response.toTireBenefitVO().benefitList,
                faqUrl = response.faqUrl ?: "",
                tcUrl = response.tcUrl ?: ""
            )
        }
    }
}
