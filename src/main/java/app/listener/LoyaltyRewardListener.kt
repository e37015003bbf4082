package app.listener

/** The host of the loyalty reward package list (LoyaltyRewardPackageFactory). */
interface LoyaltyRewardListener
