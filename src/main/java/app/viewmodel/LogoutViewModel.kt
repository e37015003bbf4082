package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ApiRepository3
import com.bumptech.glide.user
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UserSpendTimeRequest
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Logs the current user out on the server (yatha-user/api/customer/logout-v2), sending the
 * spend-time id of the session. [walletRepository] and [datastoreHelper] are the other two
 * dependencies the injector hands over; the logout itself needs only [repository].
 */
class LogoutViewModel(
    val repository: ApiRepository3,
    val walletRepository: Any? = null,
    val datastoreHelper: Any? = null
) : ViewModel() {

    /** Whole result, Loading first. */
    @JvmField
    val logoutEventSource = MutableLiveData<NetworkResult<*>>()
    val logoutResult: MutableLiveData<NetworkResult<*>> = logoutEventSource

    private val logoutBody = MutableLiveData<SuccessResponse?>()
    val logoutResponse: LiveData<SuccessResponse?> = logoutBody

    fun logout() {
        val request = UserSpendTimeRequest(user.userSpendTimeId ?: -1L)
        runRequest(repository, logoutEventSource, logoutBody) { repository.apiService.logoutV2(request) }
    }
}
