package app.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui2.MediaIntentHelper
import com.bumptech.glide.appContext
import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import androidx.lifecycle.MutableLiveData
import com.lorrovia.yatha.model.AdsBannerVO
import app.network.flows.DualApiRepository
import session.InitialLoadTask
import app.ui2.RequestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountViewModel(
    val repository: DualApiRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableProfile = EventLiveData<NetworkResult<*>?>()
    val profile: EventLiveData<NetworkResult<*>?> = mutableProfile

    /**
     * It has no public alias, so observers cannot read orders from here.
     */
    private val mutableOrders = EventLiveData<NetworkResult<*>?>()

    private val mutableHistory = EventLiveData<NetworkResult<*>?>()
    val history: EventLiveData<NetworkResult<*>?> = mutableHistory

    @JvmField
    val mutableAddress = EventLiveData<NetworkResult<*>?>()
    val address: EventLiveData<NetworkResult<*>?> = mutableAddress

    private val mutablePayment = EventLiveData<NetworkResult<*>?>()
    val payment: EventLiveData<NetworkResult<*>?> = mutablePayment

    @JvmField
    val mutableNotice = EventLiveData<NetworkResult<*>?>()
    val notice: EventLiveData<NetworkResult<*>?> = mutableNotice

    @JvmField
    val mutableSecurity = EventLiveData<NetworkResult<*>?>()
    val security: EventLiveData<NetworkResult<*>?> = mutableSecurity

    @JvmField
    val mutableStatus = EventLiveData<NetworkResult<*>?>()
    val status: EventLiveData<NetworkResult<*>?> = mutableStatus

    init {
        // The initial load starts from the constructor on Dispatchers.IO, off the main thread. It
        // may finish before any observer attaches.
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(this, null, 2))
    }

    /** Ads banners of the current tab; null until a preload delivered some. */
    @JvmField
    val adsBannerList = MutableLiveData<List<AdsBannerVO>?>()

    /** Runs the initial load again (pull to refresh, tab reload). */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(this, null, 2))
    }

    /** Same as refresh; the videos tab calls it when it reloads. */
    fun loadHome() {
        refresh()
    }

    /** True while the state or profile request is loading. */
    val loading: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(mutableState) { value = it?.isLoading == true }
        addSource(mutableProfile) { value = it?.isLoading == true }
    }

    /**
     * Opens the login screen from a screen that has no activity result to wait for. The
     * application context needs a new task to start an activity.
     */
    fun startLogin() {
        val context = appContext ?: return
        val intent = MediaIntentHelper.createLoginIntent(context, null, false, false, 0, 0)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Results the download helpers hand back to the account screen. */
    @JvmField
    val accountResult = EventLiveData<NetworkResult<*>?>()

    /**
     * Logs out on the server (logout-v2 with the stored spend_time_id, -1 when none); the answer
     * goes to status, which the screens sharing this view model observe.
     */
    fun logout() {
        val spendTimeId = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)
            ?.getLong("spend_time_id", -1L) ?: -1L
        this.launchRequest(mutableStatus) {
            repository.safeApiCall { repository.apiService.logoutV2(com.lorrovia.yatha.network.request.UserSpendTimeRequest(spendTimeId)) }
        }
    }

    companion object {
        /**
         * This lets Java call AccountViewModel.launchRequest(vm) without going through Companion.
         */
        @JvmStatic
        fun launchRequest(viewModel: AccountViewModel) {
            // viewModelScope dispatches on the main thread by default, unlike the IO launch in
            // init.
            viewModel.viewModelScope.launch { RequestCoroutine(viewModel, 1, 3).run() }
        }
    }
}
