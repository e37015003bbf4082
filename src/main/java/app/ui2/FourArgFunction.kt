package app.ui2

/** A callback taking four values, such as (packageId, phoneNo, otpCode, securityKey) after an OTP was entered. */
typealias FourArgFunction = (Any?, Any?, Any?, Any?) -> Any?
