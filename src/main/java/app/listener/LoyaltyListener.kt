package app.listener

/** The host of the loyalty history screen's category and day lists. */
interface LoyaltyListener
