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
import app.api.call.ContinuationFlow
import app.network.flows.LoadingResultFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AccountViewModel(
    val repository: DualApiRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    /** Profile replies (the initial load, CoroutineTask kind 21). */
    @JvmField
    val mutableProfile = EventLiveData<NetworkResult<*>?>()

    /** Continue-login replies, which the OTP screen reads. */
    val profile = EventLiveData<NetworkResult<*>?>()

    /**
     * It has no public alias, so observers cannot read orders from here.
     */
    val mutableOrders = EventLiveData<NetworkResult<*>?>()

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

    /** The phone check (RequestContinuation kind 12, through ResultCollector 0). */
    @JvmField
    val mutableStatus = EventLiveData<NetworkResult<*>?>()

    /** Concurrent-login replies, which the OTP screen reads as status and the login screen as validatePhoneEvent. */
    val status = EventLiveData<NetworkResult<*>?>()

    init {
        // The initial load starts from the constructor on Dispatchers.IO, off the main thread. It
        // may finish before any observer attaches.
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(this, null, 2))
    }

    /** Ads banners of the current tab; null until a preload delivered some. */
    @JvmField
    val adsBannerList = MutableLiveData<List<AdsBannerVO>?>()

    /**
     * A guest's loyalty banner on the sports tab (its onLoad): the header-enrichment log-in, whose
     * reply (result) sends the guest to log in.
     */
    fun refresh() {
        launchRequest(this)
    }

    /** Same as refresh, for the videos tab's loyalty banner. */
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


    /** The phone check (RequestContinuation kind 12) posts to the status holder, which the login screen reads as loginEvent. */
    val loginEvent: EventLiveData<NetworkResult<*>?> get() = mutableStatus
    val mLoginEvent: EventLiveData<NetworkResult<*>?> get() = loginEvent
    val loadingEvent = MutableLiveData<Boolean>()
    val concurrentLoginEvent = EventLiveData<NetworkResult<*>>()
    val validatePhoneEvent: EventLiveData<NetworkResult<*>?> get() = status
    /** The header-enrichment login that createSession starts (purchase history reads it as HELoginResponse). */
    val sessionResult: EventLiveData<NetworkResult<*>?> get() = accountResult
    val user: EventLiveData<NetworkResult<*>?> get() = mutableProfile
    val result: EventLiveData<NetworkResult<*>?> get() = accountResult
    val paymentStateView: EventLiveData<NetworkResult<*>?> get() = mutablePayment
    val preloadResponseLiveData = EventLiveData<NetworkResult<*>>()
    val subscriptionLiveData = EventLiveData<NetworkResult<*>>()
    val streamingResponseLiveData = EventLiveData<NetworkResult<*>>()

    /**
     * Sends the header-enrichment log-in, whose reply opens log-in or registration on the screens
     * waiting for it: loginEvent (short details) and paymentStateView (category player).
     */
    fun requestLogin() {
        heLogin(mutableStatus, mutablePayment)
    }

    /**
     * The header-enrichment log-in as the first commit's launchRequest sends it (LoadingResultFlow,
     * signup source 1): Loading, then the reply, go to each of [targets].
     */
    private fun heLogin(vararg targets: MutableLiveData<in NetworkResult<*>>) = viewModelScope.launch {
        ContinuationFlow { c: FlowCollector<Any?> -> LoadingResultFlow(c, repository, 1) }
            .flowOn(Dispatchers.IO)
            .collect { result -> targets.forEach { it.value = result as NetworkResult<*> } }
    }

    fun showLogin() = startLogin()

    fun navigate() = startLogin()

    /** OTP of a registered phone: the login reply goes to state. */
    suspend fun verifyOtpWithSession(request: com.lorrovia.yatha.network.request.OTPVerifyRequest) =
        OtpVerifyCollector(this, request, 0).run()

    /** OTP of a new phone: the validation reply goes to notice. */
    suspend fun verifyOtpNoSession(request: com.lorrovia.yatha.network.request.OTPVerifyRequest) =
        OtpVerifyCollector(this, request, 1).run()

    /** Continues a login after the concurrent-session prompt; the reply goes to profile. */
    suspend fun continueLogin() = app.network.flows.LoginRefreshFlow(repository).invoke { profile.value = it }

    fun concurrentLogin(request: com.lorrovia.yatha.network.request.ConcurrentLoginRequest) {
        launchRequest(status) { repository.safeApiCall { repository.apiService.conCurrentLogin(request) } }
    }

    fun requestConcurrentLogin(request: com.lorrovia.yatha.network.request.ConcurrentLoginRequest) = concurrentLogin(request)

    /** Loads the profile (account screens, player screens). */
    fun loadAccount() {
        launchRequest(mutableProfile) { repository.safeApiCall { repository.apiService.getMyProfile() } }
    }

    fun fetchData() = loadAccount()

    fun loadPreload() {
        launchRequest(preloadResponseLiveData) { repository.safeApiCall { repository.apiService.subscriptionPackagePreload() } }
    }

    fun fetchPayment() {
        launchRequest(mutablePayment) { repository.safeApiCall { repository.apiService.packagePreload() } }
    }

    /** A live tile refused for log-in (2068): the header-enrichment log-in, whose reply the view-all screen reads. */
    fun fetchSubscription() {
        heLogin(subscriptionLiveData)
    }

    /** Sends the stored device token again; the reply goes to streamingResponseLiveData. */
    fun registerDevice() {
        val token = appContext?.getSharedPreferences("@Tom!@#Y@Th@", 0)?.getString("fcm_token", null) ?: ""
        launchRequest(streamingResponseLiveData) {
            repository.safeApiCall { repository.apiService.updateToken(com.lorrovia.yatha.network.request.UpdateTokenRequest(token)) }
        }
    }

    /** Drops the cached account replies (after a logout or session change). */
    fun clearAccount() {
        mutableProfile.setValue(null)
        accountResult.setValue(null)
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

        /** Starts a fresh session load for [viewModel]. */
        @JvmStatic
        fun createSession(viewModel: AccountViewModel) = launchRequest(viewModel)

        /** The session expired: clears the cached account and opens the login flow. */
        @JvmStatic
        fun handleSessionExpired(viewModel: AccountViewModel) {
            viewModel.clearAccount()
            viewModel.startLogin()
        }
    }
}
