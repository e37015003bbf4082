package app.listener

/** The host of a loyalty history list (LoyaltyHistoryExpireSoonHolderFactory, MultiViewTypeAdapter). */
interface LoyaltyHistoryListener
