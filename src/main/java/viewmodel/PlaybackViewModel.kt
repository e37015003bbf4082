package viewmodel

/** The purchase view model the short details player hands to its SubscriptionPresenter. */
typealias PlaybackViewModel = app.viewmodel.PurchaseViewModel
