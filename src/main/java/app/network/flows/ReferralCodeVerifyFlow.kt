/*
 * Verifies a referral code by passing the ReferralCodeVerifyRequest to referralCodeVerify on
 * AccountServiceHolder's APIService inside safeApiCall. The collector receives a loading result
 * first, then the returned NetworkResult.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest
import kotlinx.coroutines.flow.FlowCollector

class ReferralCodeVerifyFlow(
    private val repository: AccountServiceHolder,
    private val request: ReferralCodeVerifyRequest
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.Loading<Any?>(true))
        val response = repository.safeApiCall { repository.apiService.referralCodeVerify(request) }
        collector.emit(response)
    }
}
