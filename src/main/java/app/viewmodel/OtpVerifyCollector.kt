/*
 * Collects an OTP verification flow for AccountViewModel, choosing one of two repository flows by
 * variant; the upstream work runs on Dispatchers.IO while collection stays in the caller's
 * context.
 */
package app.viewmodel

import com.lorrovia.yatha.network.request.OTPVerifyRequest
import app.api.call.ContinuationFlow
import app.network.flows.OtpVerifyFlow
import app.network.flows.otpVerifyFlow2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class OtpVerifyCollector(
    private val viewModel: AccountViewModel,
    private val request: OTPVerifyRequest,
    private val variant: Int
) {
    suspend fun run() {
        val repository = viewModel.repository
        // Variant 0 wraps OtpVerifyFlow in ContinuationFlow and collects it with ResultCollector
        // 3; any other value, for example 1 or -1, uses otpVerifyFlow2 with ResultCollector 5.
        when (variant) {
            0 -> {
                ContinuationFlow(OtpVerifyFlow(repository, request)::invoke)
                    .flowOn(Dispatchers.IO)
                    .collect(ResultCollector(viewModel, 3))
            }
            else -> {
                repository.otpVerifyFlow2(request)
                    .flowOn(Dispatchers.IO)
                    .collect(ResultCollector(viewModel, 5))
            }
        }
    }
}
