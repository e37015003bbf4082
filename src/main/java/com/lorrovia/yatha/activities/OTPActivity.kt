/*
 * Verifies a six-digit one-time code for the phone held in the shared validatePhone value, then
 * moves the user on based on the server's answer. Text watchers on six digit fields call
 * updateSubmitState, which joins the digits into otp and, once it has six characters, sends a
 * verify request through AccountViewModel in the mode chosen by verifyMode. onCreate attaches
 * LiveData observers on the three view models, each wrapped with an OtpResponseHandler variant.
 * Each handle* method first calls initViews to dismiss the loading dialog, then branches on
 * success, then the first error, then the plain message. Several success branches store the user
 * as JSON in private shared preferences before navigating or finishing.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import app.callbacks.InputWatcher
import app.callbacks.InsetsListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks2.ActionClickListener
import app.callbacks2.MultiCallback
import app.callbacks2.ViewModelFactoryAdapter
import crash.CrashReporter
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.ValidatePhoneVO
import com.lorrovia.yatha.network.request.ConcurrentLoginRequest
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import com.lorrovia.yatha.network.response.ConCurrentLoginResponse
import com.lorrovia.yatha.network.response.ContinueLoginResponse
import com.lorrovia.yatha.network.response.LoginResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.getPreferences
import com.bumptech.glide.saveUser
import com.bumptech.glide.f_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import app.util.ViewUtils
import logging.AppLogger
import app.ui2.BaseActivity
import app.ui2.ContextAvailableCallback
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui2.OtpClickListener
import app.ui2.OtpResponseHandler
import app.ui2.OtpSearchTextWatcher
import app.ui2.ResendCountDownTimer
import kotlinx.coroutines.launch
import app.navigation.createIntent
import app.binding.OtpBinding2
import app.viewmodel.AccountViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.RegisterViewModel
import app.dialog.LoadingDialog

/**
 * Implements View.OnKeyListener so that one onKey method serves all six digit fields.
 */
class OTPActivity : ActivityMembersInjector(18), View.OnKeyListener {

    /**
     * Sets injected to false before the context exists. The listener is registered at construction
     * because context-available callbacks fire as the activity is created, before the onCreate
     * body runs.
     */
    init {
        injected = false
        addOnContextAvailableListener(ContextAvailableCallback(this, 28))
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched on the main
     * thread. It is first inflated when onCreate calls setContentView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { OtpBinding2.inflate(layoutInflater) }
    /**
     * Holds the six fields joined together, as rebuilt by updateSubmitState. Both verify methods
     * read it as the code to send.
     */
    var otp = ""
    val otpViewModel: OtpViewModel by viewModels()
    val accountViewModel: AccountViewModel by viewModels()
    val registerViewModel: RegisterViewModel by viewModels()
    /**
     * Device token stored through fcmToken. It stays an empty string until a value is assigned.
     */
    var otpReference = ""

    companion object {
        /** A digit field of [activity] changed (the OTP input watcher, mode 1). */
        @JvmStatic
        fun onOtpChanged(activity: OTPActivity) = activity.onOtpDigitEntered()

        /** Storage of validatePhone, also read and written by the Java response handler. */
        @JvmField
        var pendingValidatePhone: ValidatePhoneVO? = null

        /**
         * Also sent as otpType in both requests. If it holds any value other than 1 or 2,
         * updateSubmitState enables the button but sends nothing.
         */
        @JvmField var verifyMode: Int = 1 // 1 -> verifyOtpNoSession(), 2 -> verifyOtpWithSession()
        /**
         * Reads and writes pendingValidatePhone, so Kotlin and Java share one stored value. While
         * it is null, neither verify method sends a request and no countdown starts.
         */
        var validatePhone: ValidatePhoneVO? get() = pendingValidatePhone; set(value) { pendingValidatePhone = value }

        // Joins the six digit fields and verifies as soon as the code is complete
        @JvmStatic
        fun OTPActivity.updateSubmitState() {
            val d1 = binding.etOtp1
            val submit = binding.btnVerify

            // Editable values are concatenated as text. For example, fields holding 1, 2, 3,
            // empty, 5 and 6 give "12356", which has length 5, so the button stays disabled.
            otp = "" + d1.text + binding.etOtp2.text + binding.etOtp3.text + binding.etOtp4.text + binding.etOtp5.text + binding.etOtp6.text

            // Verification fires on every change that leaves six characters, so replacing one
            // digit of a complete code sends another request.
            if (otp.length == 6) {
                submit.isEnabled = true
                when (verifyMode) {
                    1 -> verifyOtpNoSession()
                    2 -> verifyOtpWithSession()
                }
            } else {
                submit.isEnabled = false
            }
        }
    }

    /** The code as typed, read by the register step after the code was validated. */
    @JvmField
    var otpCode = ""

    /** The device (FCM) token sent with the verify and register requests. */
    @JvmField
    var deviceId = ""

    /**
     * The getter reads otpReference, and the setter writes the same token into both otpReference
     * and deviceId, so those two stay equal.
     */
    var fcmToken: String
        get() = otpReference
        set(value) {
            otpReference = value
            deviceId = value
        }

    /**
     * A second delegate over the same activity ViewModelStore. It therefore resolves to the same
     * RegisterViewModel instance as registerViewModel.
     */
    @JvmField
    val registerViewModelLazy: Lazy<RegisterViewModel> = viewModels()

    /** A digit field changed: collect the code and verify it once complete. */
    fun onOtpDigitEntered() {
        // updateSubmitState must run first, because it rebuilds otp. otpCode then copies that
        // fresh value for the verify-button paths.
        updateSubmitState()
        otpCode = otp
    }

    /** Verify button, mode 1: the login code. */
    fun verifyLoginOtp() {
        // Restores otp from otpCode first, because the verify request reads otp rather than
        // otpCode.
        otp = otpCode
        verifyOtpNoSession()
    }

    /** Verify button, mode 2: the code with the session (register / concurrent path). */
    fun verifyRegisterOtp() {
        otp = otpCode
        verifyOtpWithSession()
    }

    fun showMessage(message: String) = showToast(message)

    fun handleSuccessResponse(response: SuccessResponse?) = handleSuccess(response)

    /**
     * Sends a login answer through handleConcurrentCheck, which checks for another active session
     * before continuing.
     */
    fun handleOtpLogin(response: LoginResponse?) = handleConcurrentCheck(response)

    /** Window helper of this screen: attaching it marks the window secure, so the code is not captured. */
    inner class ScreenHelper {
        // The owner argument is ignored. Attaching only applies the secure-window flag.
        fun attach(owner: Any?) {
            setSecureWindow()
        }
    }

    fun getScreenHelper() = ScreenHelper()

    /**
     * Handles the concurrent-login answer. On success with data, it stores the user JSON, then
     * either signals the picture-in-picture screen or opens the next screen. It finishes this
     * activity in both cases.
     */
    fun handleConcurrentLogin(result : ConCurrentLoginResponse?) {
        initViews()
        result?.apply {
            when {
                isResponseSuccess() -> {
                    data?.let { user ->
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
                        editor.putString("user", Gson().toJson(user))
                        editor.apply()
                        // In picture-in-picture mode, a local LOGIN_EXIT broadcast replaces
                        // navigation. The flag is cleared so later logins take the normal path.
                        if (AppState.isInPipMode) {
                            val intent = Intent("LOGIN_EXIT")
                            LocalBroadcastManager.getInstance(this@OTPActivity).sendBroadcast(intent)
                            AppState.isInPipMode=false
                            this@OTPActivity.finish()
                        } else {
                            startActivity(createIntent(this@OTPActivity))
                            this@OTPActivity.finish()
                        }
                    }

                    // Runs on every success, even when data is null and no navigation happened.
                    handleVersionUpdate(versionUpgradeCode, versionUpgradeTitle, versionUpgradeMessage, versionUpgradeUrl)
                }

                !errors.isNullOrEmpty() -> {
                    // Only the first error's code and message are passed on. Any others are
                    // ignored.
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Handles the continue-login answer by copying the stored user with the new session and
     * customer ids. It then navigates exactly as handleConcurrentLogin does.
     */
    fun handleContinueLogin(result : ContinueLoginResponse?) {
        initViews()
        result?.apply {
            when {
                isResponseSuccess() -> {

                    data?.let { loginResponse ->

                        val user = com.bumptech.glide.user
                        saveUser(user.copy(sessionId = loginResponse.sessionId, id = loginResponse.customerId))
                    }
                    // Navigation and finish run on success whether or not data was present.
                    if (AppState.isInPipMode) {
                        val intent = Intent("LOGIN_EXIT")
                        LocalBroadcastManager.getInstance(this@OTPActivity).sendBroadcast(intent)
                        AppState.isInPipMode=false
                        this@OTPActivity.finish()
                    } else {
                        startActivity(createIntent(this@OTPActivity))
                        this@OTPActivity.finish()
                    }
                }

                !errors.isNullOrEmpty() -> {
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    f_2.H(this@OTPActivity, message)
                }
            }
        }
    }

    /**
     * Handles a login answer by toasting, storing the user and starting the register screen.
     * Unlike the other success branches, it does not finish this activity.
     */
    fun handleLogin(result: LoginResponse?) {

        initViews()
        result?.apply {
            when {
                isResponseSuccess() -> {
                    showToast(message)
                    data?.let { user ->
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
                        editor.putString("user", Gson().toJson(user))
                        editor.apply()
                        startActivity(MediaIntentHelper.createRegisterIntent(this@OTPActivity))
                    }

                    handleVersionUpdate(versionUpgradeCode, versionUpgradeTitle, versionUpgradeMessage, versionUpgradeUrl)
                }

                !errors.isNullOrEmpty() -> {
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Builds the verify request including deviceToken from otpReference. userSpendTimeId falls
     * back to -1 when spend_time_id was never stored.
     */
    fun verifyOtpWithSession(){
        val vo = validatePhone
        if (vo != null) {
            val oTPVerifyRequest = OTPVerifyRequest(
                deviceType = 1,
                otpType = verifyMode,
                otpCode = otp,
                phoneNo = vo.phoneNo,
                securityKey = vo.securityKey,
                deviceToken = otpReference,
                userSpendTimeId = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getLong("spend_time_id", -1L)
            )
            val viewModel = accountViewModel
            // The request runs in the view model's scope, so it lasts for the view model's
            // lifetime rather than this activity instance's. Its result reaches this screen only
            // through the observers attached in onCreate.
            viewModel.viewModelScope.launch {
                viewModel.verifyOtpWithSession(oTPVerifyRequest)
            }
        }
    }
    /**
     * After storing the user, a true concurrentLogin flag shows a confirmation dialog with the
     * server's title and message. Otherwise continueLogin is called directly, and its answer
     * arrives later through an observer.
     */
    fun handleConcurrentCheck(response: LoginResponse?) {
        initViews()
        response?.apply {
            when {
                isResponseSuccess() -> {

                    data?.let { responseData ->
                        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
                        editor.putString("user", Gson().toJson(responseData))
                        editor.apply()
                        if (responseData.concurrentLogin) {
                            showRecentDeleteConfirmation(responseData.concurrentTitle,
                               responseData.concurrentMessage)
                        } else {
                            val viewModel = accountViewModel
                            viewModel.viewModelScope.launch {
                                viewModel.continueLogin()
                            }
                        }
                    }

                    handleVersionUpdate(versionUpgradeCode, versionUpgradeTitle, versionUpgradeMessage, versionUpgradeUrl)
                }

                !errors.isNullOrEmpty() -> {
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    f_2.H(this@OTPActivity, message)
                }
            }
        }

    }
    /**
     * Builds the same request as verifyOtpWithSession but without a deviceToken.
     */
    fun verifyOtpNoSession(){
        val vo = validatePhone
        if (vo != null) {
            val oTPVerifyRequest = OTPVerifyRequest(
                deviceType = 1,
                otpType = verifyMode,
                otpCode = otp,
                phoneNo = vo.phoneNo,
                securityKey = vo.securityKey,
                userSpendTimeId = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getLong("spend_time_id", -1L)
            )
            val viewModel = accountViewModel
            viewModel.viewModelScope.launch {
                viewModel.verifyOtpNoSession(oTPVerifyRequest)
            }
        }
    }

    /**
     * Toasts the result only. No state or navigation changes here.
     */
    fun handleSuccess(response : SuccessResponse?) {
        initViews()

        response?.apply {
            when {
                isResponseSuccess() -> {
                    showToast(message)
                }

                !errors.isNullOrEmpty() -> {
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    // Handle again send otp
    fun handleResendOtp(response : ResendOTPResponse?) {
        initViews()

        // On success, the new securityKey and expiry are copied into validatePhone, so the next
        // verify request carries the reissued key.
        response?.apply {
            when {
                isResponseSuccess() -> {
                    showToast(message)

                    data?.let { resendOTPData ->
                        validatePhone?.securityKey = resendOTPData.securityKey
                        validatePhone?.optExpiryMinute = resendOTPData.optExpiryMinute
                    }

                    validatePhone?.let {
                        // Expiry minutes are converted to milliseconds; for example, 3 minutes
                        // gives 180000 ms.
                        val timer = it.optExpiryMinute * 60000L
                        val resendColor = ViewUtils.getColorHex(this@OTPActivity, R.color.colorPrimaryRed)
                        // This timer is not stored in resendTimer, so onDestroy cancels only the
                        // one started in onCreate.
                        ResendCountDownTimer(timer, this@OTPActivity, resendColor).start()
                    }
                    handleVersionUpdate(versionUpgradeCode, versionUpgradeTitle, versionUpgradeMessage, versionUpgradeUrl)
                }

                !errors.isNullOrEmpty() -> {
                    handleApiError(errors!![0].code, errors!![0].message, "")
                }

                else -> {
                    f_2.H(this@OTPActivity, message)
                }
            }
        }
    }

    /**
     * Runs only when the stored user has a non-empty sessionId. It sends that session with the
     * user id, the constant 1, otpReference and the stored spend-time id.
     */
    override fun onPipExit() {
        val userObject = com.bumptech.glide.user

        if (userObject.sessionId != "") {
            val viewModel = accountViewModel
            val request = ConcurrentLoginRequest(userObject.id, userObject.sessionId, 1, otpReference,
                getPreferences().getLong("spend_time_id", -1L))
            viewModel.viewModelScope.launch {
                viewModel.concurrentLogin(request)
            }
        }
    }

    /**
     * Overwrites the stored user with a default LoginVO before finishing.
     */
    override fun onPipEnter() {
        val user = LoginVO()
        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
        editor.putString("user", Gson().toJson(user))
        editor.apply()
        finish()
    }
    /**
     * Accessing it before assignment throws. initViews and initData catch, log and report that
     * failure.
     */
    lateinit var mLoading: LoadingDialog

    /** The countdown started in onCreate, cancelled when this screen is destroyed. */
    private var resendTimer: ResendCountDownTimer? = null

    /**
     * Cancels the countdown before super.onDestroy, so it stops ticking against a destroyed
     * screen.
     */
    override fun onDestroy() {
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }
    /**
     * Dismisses the loading dialog. Any exception is logged with the class name and reported, not
     * rethrown.
     */
    override fun initViews()  {
        try {

            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.logError(OTPActivity::class.java.simpleName)
            e.message
            CrashReporter.report()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        ViewUtils.setTransparentStatusBar(this)

        setContentView(binding.root)

        FirebaseMessaging.getInstance().isAutoInitEnabled()

        // The token arrives asynchronously, so otpReference may still be empty when the first
        // request is built.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiCallback(this,25))

        // Fields one to three and five use index-based watchers. The fourth uses a different
        // constructor, and the sixth uses InputWatcher mode 1.
        binding.etOtp1.addTextChangedListener(OtpSearchTextWatcher(0,binding,this))
        binding.etOtp2.addTextChangedListener(OtpSearchTextWatcher(1,binding,this))
        binding.etOtp3.addTextChangedListener(OtpSearchTextWatcher(2,binding,this))
        binding.etOtp4.addTextChangedListener(OtpSearchTextWatcher(this,binding))
        binding.etOtp5.addTextChangedListener(OtpSearchTextWatcher(4,binding,this))
        binding.etOtp6.addTextChangedListener(InputWatcher(this,1))

        // Every field gets the same listener, and onKey tells them apart by view id.
        binding.etOtp1.setOnKeyListener(this)
        binding.etOtp2.setOnKeyListener(this)
        binding.etOtp3.setOnKeyListener(this)
        binding.etOtp4.setOnKeyListener(this)
        binding.etOtp5.setOnKeyListener(this)
        binding.etOtp6.setOnKeyListener(this)
        // Pads the back button by the status bar height, because the status bar was made
        // transparent above.
        ViewCompat.setOnApplyWindowInsetsListener(binding.ivBack,
            InsetsListener(ViewUtils.getStatusBarHeight(this), 0))

        binding.tvOtpDesc.text = getString(R.string.str_otp_verification_desc, validatePhone?.phoneNo)
        validatePhone?.let {
            val timer = it.optExpiryMinute * 60000L
            val resendColor = ViewUtils.getColorHex(this@OTPActivity, R.color.colorPrimaryRed)
            // Stored so that onDestroy can cancel it.
            resendTimer = ResendCountDownTimer( timer,this@OTPActivity,resendColor).also { t -> t.start() }
        }
        // Marks the window secure before the user starts typing the code.
        getScreenHelper().attach(null)
        binding.tvResendOtp.setOnClickListener(OtpClickListener(this,1))
        binding.btnVerify.setOnClickListener(ActionClickListener(6,this,binding))
        binding.ivBack.setOnClickListener (OtpClickListener(this,0))

        // Each observer wraps an OtpResponseHandler whose variant (0 to 7) selects the response it
        // handles. The adapter always receives 17.
        registerViewModel.registerEventView.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,0),17))
        accountViewModel.notice.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,1),17))
        otpViewModel.otpState.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,2),17))
        accountViewModel.mutableOrders.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,3),17))
        accountViewModel.state.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,4),17))
        accountViewModel.profile.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,5),17))
        accountViewModel.status.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,6),17))
        otpViewModel.resendStateView.observe(this, ViewModelFactoryAdapter(OtpResponseHandler(this,7),17))

        // Focus starts on the first digit so typing begins there.
        binding.etOtp1.requestFocus()
    }
    // Moves focus back to the previous digit when delete is pressed on an empty field
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        val d1 = binding.etOtp1
        val d2 = binding.etOtp2
        val d3 = binding.etOtp3
        val d4 = binding.etOtp4
        val d5 = binding.etOtp5
        val d6 = binding.etOtp6

        // etOtp1 has no case, because there is no earlier field to move back to.
        when (v.id) {

            R.id.etOtp2 -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (d2.text.toString().isEmpty()) {
                        d1.requestFocus()
                    }
                }
            }

            R.id.etOtp3 -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (d3.text.toString().isEmpty()) {
                        d2.requestFocus()
                    }
                }
            }

            R.id.etOtp4 -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (d4.text.toString().isEmpty()) {
                        d3.requestFocus()
                    }
                }
            }

            R.id.etOtp5 -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (d5.text.toString().isEmpty()) {
                        d4.requestFocus()
                    }
                }
            }

            R.id.etOtp6 -> {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (d6.text.toString().isEmpty()) {
                        d5.requestFocus()
                    }
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the field still performs its own
        // delete.
        return false
    }

    /**
     * Shows the loading dialog under the tag "loading" unless it is already added. This prevents
     * showing the same fragment twice.
     */
    override fun initData() {
        try {
            if (mLoading.isAdded) {
                return
            }
            mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.logError(OTPActivity::class.java.simpleName)
            CrashReporter.report()
        }
    }
}

/**
 * OtpResponseHandler is a Java Function1 with raw types; this hands its results to the observer
 * adapter as a Kotlin (Any?) -> Unit.
 */
private fun ViewModelFactoryAdapter(handler: OtpResponseHandler, variant: Int): ViewModelFactoryAdapter =
    ViewModelFactoryAdapter({ value -> handler.invoke(value) }, variant)
