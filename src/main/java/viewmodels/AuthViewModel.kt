package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.DualApiRepository
import app.viewmodel.runRequest
import com.bumptech.glide.appContext
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UserSpendTimeRequest

/**
 * Header-enrichment login (yatha-user/api/customer/he-login) started from a detail screen when a
 * guest asks for something that needs an account. The whole result goes to [loginResponse].
 */
class AuthViewModel(val repository: DualApiRepository) : ViewModel() {

    private val loginState = app.livedata.EventLiveData<NetworkResult<*>>()
    val loginResponse: LiveData<NetworkResult<*>> = loginState

    /** Sends the stored spend-time id (-1 when none) with signup source 1. */
    fun heLogin() {
        val spendTimeId = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)?.getLong("spend_time_id", -1L) ?: -1L
        val request = UserSpendTimeRequest(spendTimeId, 1)
        runRequest(repository, loginState) { repository.heApi.doHeLogin(request) }
    }

    companion object {
        @JvmStatic
        fun startLogin(viewModel: AuthViewModel) = viewModel.heLogin()
    }
}
