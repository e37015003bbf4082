package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.PackageRepositoryX
import session.InitialLoadTask
import app.ui2.RequestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountViewModel(
    val repository: PackageRepositoryX
) : ViewModel() {

    private val mutableState = EventLiveData<AccountState>()
    val state: EventLiveData<AccountState> = mutableState

    private val mutableProfile = EventLiveData<Pair<ProfileResponse, String?>?>()
    val profile: EventLiveData<Pair<ProfileResponse, String?>?> = mutableProfile

    /**
     * It has no public alias, so observers cannot read orders from here.
     */
    private val mutableOrders = EventLiveData<Pair<OrderListResponse, String?>?>()

    private val mutableHistory = EventLiveData<Pair<BillingHistoryResponse, String?>?>()
    val history: EventLiveData<Pair<BillingHistoryResponse, String?>?> = mutableHistory

    private val mutableAddress = EventLiveData<Pair<MultiAddressResponse, String?>?>()
    val address: EventLiveData<Pair<MultiAddressResponse, String?>?> = mutableAddress

    private val mutablePayment = EventLiveData<Pair<MultiPaymentResponse, String?>?>()
    val payment: EventLiveData<Pair<MultiPaymentResponse, String?>?> = mutablePayment

    private val mutableNotice = EventLiveData<Pair<NoticeResponse, String?>?>()
    val notice: EventLiveData<Pair<NoticeResponse, String?>?> = mutableNotice

    private val mutableSecurity = EventLiveData<Pair<ProfileUpdateResponse, String?>?>()
    val security: EventLiveData<Pair<ProfileUpdateResponse, String?>?> = mutableSecurity

    private val mutableStatus = EventLiveData<Pair<StatusResponse, String?>?>()
    val status: EventLiveData<Pair<StatusResponse, String?>?> = mutableStatus

    init {
        // The initial load starts from the constructor on Dispatchers.IO, off the main thread. It
        // may finish before any observer attaches.
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(this, null, 2))
    }

    companion object {
        /**
         * This lets Java call AccountViewModel.launchRequest(vm) without going through Companion.
         */
        @JvmStatic
        fun launchRequest(viewModel: AccountViewModel) {
            // viewModelScope dispatches on the main thread by default, unlike the IO launch in
            // init.
            viewModel.viewModelScope.launch(block = RequestCoroutine(viewModel, 1, null, 3))
        }
    }
}
