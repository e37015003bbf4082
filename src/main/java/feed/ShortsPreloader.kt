package feed

/** The shorts search player's SubscriptionPresenter, created when the screen starts. */
typealias ShortsPreloader = app.shorts.SubscriptionPresenter
