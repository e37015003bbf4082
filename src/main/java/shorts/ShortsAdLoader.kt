package shorts

/** The short details player's SubscriptionPresenter, created when the screen starts. */
typealias ShortsAdLoader = app.shorts.SubscriptionPresenter
