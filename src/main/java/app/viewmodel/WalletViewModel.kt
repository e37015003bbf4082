package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ConfigRepository2
import app.network.flows.shortsFetchFlow
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.ReferralHistoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Referral code history (J34): loads the list of codes the customer has shared and who used them.
 */
class WalletViewModel(
    val repository: ConfigRepository2
) : ViewModel() {

    /** Every state of the history request: Loading, then Success or NetworkError. */
    @JvmField
    val state = EventLiveData<NetworkResult<*>>()

    /** The response body of the last finished request; null when the call failed without a body. */
    val referralHistoryResponseLiveData = MutableLiveData<ReferralHistoryResponse?>()

    fun getReferralHistoryList() {
        viewModelScope.launch {
            shortsFetchFlow(repository).flowOn(Dispatchers.IO).collect { result ->
                state.setValue(result)
                if (result !is NetworkResult.Loading<*>) {
                    referralHistoryResponseLiveData.setValue(result.data as? ReferralHistoryResponse)
                }
            }
        }
    }
}
