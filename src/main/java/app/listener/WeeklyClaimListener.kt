package app.listener

/** The host of the weekly check-in list (WeeklyClaimHolderFactory). */
interface WeeklyClaimListener
