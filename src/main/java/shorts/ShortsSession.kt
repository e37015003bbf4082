package shorts

/** The saved-shorts player's SubscriptionPresenter, created when the screen starts. */
typealias ShortsSession = app.shorts.SubscriptionPresenter
