package app.network.flows

import com.lorrovia.yatha.network.request.OTPVerifyRequest

// kind 0 verifies a login OTP, anything else a registration OTP.
suspend fun otpVerifyLambda(kind: Int, repository: DualApiRepository, request: OTPVerifyRequest) = when (kind) {
    // Any nonzero kind, negatives included, goes to registration OTP verification.
    0 -> repository.apiService.loginOTPVerify(request)
    else -> repository.apiService.registerOTPVerify(request)
}
