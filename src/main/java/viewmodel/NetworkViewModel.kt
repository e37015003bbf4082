package viewmodel

/** The OTP view model of the short details player. */
typealias NetworkViewModel = app.viewmodel.OtpViewModel
