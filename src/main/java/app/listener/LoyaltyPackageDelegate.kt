package app.listener

/** Receives a tap on a loyalty reward package, by the reward's id (MultiTypeViewHolder2, MultiTypeViewHolder3). */
interface LoyaltyPackageDelegate {
    fun onPackageClick(rewardId: Int)
}
