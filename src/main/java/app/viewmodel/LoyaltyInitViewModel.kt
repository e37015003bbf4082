/*
 * Building the view model loads the tier benefits once and publishes the outcome on tiersData.
 * Every load first posts Loading, then one final value: a Success holding the mapped
 * TiersBenefitData or a NetworkError.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.FavouriteRedeemRepository
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Tier benefits page (J30): loads the loyalty levels and their benefits when created. */
class LoyaltyInitViewModel(
    val repository: FavouriteRedeemRepository
) : ViewModel() {

    /** Loading, then the page, or an error / empty result. */
    val tiersData = MutableLiveData<NetworkResult<TiersBenefitData>>()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            tiersData.setValue(NetworkResult.Loading(true))
            // Only the API call runs on the IO dispatcher; the setValue calls stay on the scope's
            // main dispatcher, where LiveData requires them.
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getTireBenefit() } }
            val body = result.data
            // A successful body whose data is null ends as a NetworkError with an empty message.
            tiersData.setValue(
                when {
                    // With no body, the result's own message is used, then "network_error".
                    body == null -> NetworkResult.NetworkError(result.message ?: "network_error")
                    !body.isResponseSuccess() -> NetworkResult.NetworkError(body.errors?.firstOrNull()?.message ?: body.message)
                    else -> body.data?.let { TiersBenefitData.from(it) }?.let { NetworkResult.Success(it) }
                        ?: NetworkResult.NetworkError("")
                }
            )
        }
    }
}
