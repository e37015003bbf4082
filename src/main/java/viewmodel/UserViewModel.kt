package viewmodel

/** The OTP view model the shorts search player hands to its SubscriptionPresenter. */
typealias UserViewModel = app.viewmodel.OtpViewModel
