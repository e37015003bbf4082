package app.listener

/** The host of the loyalty reward type and redeem category tabs (MultiTypeViewHolder2 kinds 6 and 7). */
interface LoyaltyRewardDelegate
