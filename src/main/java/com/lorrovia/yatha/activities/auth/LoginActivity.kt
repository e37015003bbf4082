/*
 * Runs the login screen, which has two entry paths. In the phone path, the typed number goes to
 * the account view model, and handleValidatePhone hands the result to OTPActivity through its
 * static fields. In the Google path, the picked account's token goes through Firebase, and
 * requestGoogleLogin's response reaches handleGoogleLogin. Each success handler first writes the
 * returned user as JSON under "user" in the shared preferences. It then shows a concurrent-login
 * prompt, broadcasts LOGIN_EXIT and finishes, opens the main screen, or opens registration.
 * initData and initViews show and hide the loading dialog around these calls. A LOGIN_EXIT
 * receiver lives from onCreate until onDestroy.
 */
package com.lorrovia.yatha.activities.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.button.MaterialButton
import androidx.core.content.edit
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.ScreenBackCallback

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.state.AppState

import app.callbacks.InputWatcher

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.request.ConcurrentLoginRequest
import com.lorrovia.yatha.network.response.ConCurrentLoginResponse
import com.lorrovia.yatha.network.response.GoogleLoginResponse
import com.lorrovia.yatha.network.response.ValidatePhoneResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.getPreferences
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.user
import com.bumptech.glide.f_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import app.binding.MovieDetailBinding2

import app.dialog.LoadingDialog

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient

import app.auth.handlers.ClickableLinkSpan
import app.auth.handlers.DispatchLambda
import app.auth.handlers.GoogleSignInCallback
import app.auth.handlers.LoginBindingSupplier
import app.auth.handlers.LoginButtonListener
import app.auth.handlers.LoginClickListener
import app.auth.handlers.LoginResponseHandler

import listeners.SignOutCompleteListener

import navigation.MainNavigator

import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.signInWithCredential

import app.shorts.receivers.DispatchReceiver


import app.ui2.ActivityDelegateCallback
import app.ui2.CallbackObserver
import app.ui2.InjectingActivity
import app.ui2.IntentFactory

import util.LoginCompleteListener
import app.util.ViewUtils

import app.viewmodel.AccountViewModel


/**
 * Passes 10 to InjectingActivity. The rest of the screen's setup happens in the init block and in
 * onCreate.
 */
class LoginActivity : InjectingActivity(10) {

    /**
     * Clears the injected flag and defers inject() until a context is available, so injection runs
     * before onCreate's body uses the activity.
     */
    init {
        injected = false
        addOnContextAvailableListener { inject() }
    }

    companion object {
        /**
         * Static flags shared with other screens. They keep their values across instances of this
         * activity until some code resets them.
         */
        @JvmField
        var sessionExitPending = false
        /**
         * When false, onCreate hides the Google button and the social-login title, spacer and
         * divider.
         */
        var showSocialLoginButtons = true
        var loginStep = 1
    }
    /**
     * Built on the first access, which is setContentView in onCreate. NONE skips locking, so this
     * must only be touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        LoginBindingSupplier(this, 0).invoke() as MovieDetailBinding2
    }

    val viewModel: AccountViewModel by viewModels()

    /**
     * Sent as deviceToken in the concurrent-login request from onPipExit. It starts empty.
     */
    var deviceId: String = ""
    /**
     * Assigned in onCreate before setupGoogleSignIn runs. setupGoogleSignIn reads it when a
     * Firebase user exists, so calling it earlier would throw.
     */
    lateinit var firebaseAuth2: FirebaseAuth

    lateinit var googleSignInClient3: GoogleSignInClient
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInCallback(this))

    /** Firebase messaging token, stored when the token task completes. */
    var firebaseToken: String = ""

    /**
     * Held so that onDestroy can unregister the same instance that onCreate registered.
     */
    private var loginExitReceiver: DispatchReceiver? = null

    /**
     * Logs in with the Google account the user picked: the ID token goes in the header and the
     * account id in the body. The answer is handled by handleGoogleLogin.
     */
    fun requestGoogleLogin(idToken: String, accountId: String) {
        // When no "spend_time_id" has been stored, the request carries -1.
        val request = com.lorrovia.yatha.network.request.GoogleLoginRequest(
            deviceType = 1,
            googleId = accountId,
            userSpendTimeId = getPreferences().getLong("spend_time_id", -1L)
        )
        // The repository is read once, before the coroutine starts, so the flow uses the view
        // model's repository as it stood at call time.
        val repository = viewModel.repository
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed. A Loading emission shows the dialog. Every other emission, including
            // failures, goes to handleGoogleLogin. If result.data is not a GoogleLoginResponse,
            // the cast gives null, and the handler only hides the dialog.
            app.network.flows.googleLoginFlow(repository, idToken, request).collect { result ->
                when (result) {
                    is com.lorrovia.yatha.network.base.NetworkResult.Loading<*> -> initData()
                    else -> handleGoogleLogin(result.data as? GoogleLoginResponse)
                }
            }
        }
    }

    /** Shows the server's success message. */
    fun showSuccessMessage(message: String) = showToast(message)

    /**
     * Never shown being assigned here. The try/catch blocks in initViews and initData absorb the
     * exception an unassigned lateinit raises.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Hides the loading dialog. Each response handler calls this first, so the dialog closes
     * whether the response succeeded or not.
     */
    override fun initViews() {
        try {
            loadingDialog.dismiss()
        } catch (_: Exception) {
        }
    }

    override fun initData() {
        try {
            // The isAdded check stops repeated Loading emissions from adding the same fragment
            // twice. Any exception while showing is swallowed.
            if (loadingDialog.isAdded.not()) {
                loadingDialog.show(supportFragmentManager, "loading")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Re-runs the Google/Firebase sign-out check, then overwrites the stored "user" with a fresh
     * LoginVO.
     */
    override fun onPipEnter() {
        setupGoogleSignIn()
            val user = LoginVO()
            val preferences =
                appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
            preferences.edit {
                putString("user", Gson().toJson(user))
            }

    }

    override fun onPipExit() {
        val vo = com.bumptech.glide.user
        // A concurrent-login request is only sent when the current user has a session id. With an
        // empty session id nothing happens.
        if(vo.sessionId.isNotEmpty()) {
            val body = ConcurrentLoginRequest(
                customerId = vo.id,
                sessionId = vo.sessionId,
                deviceType = 1,
                deviceToken = deviceId,
                userSpendTimeId = getPreferences()
                    .getLong("spend_time_id", -1)
            )
            viewModel.requestConcurrentLogin(body)
        }
    }

    /**
     * Success needs both a non-null response and isResponseSuccess. Order on success: store the
     * user, then prompt if concurrentLogin is set, otherwise route by accountExist, then run the
     * version-update check. A failure shows the first entry of errors when the list is non-empty,
     * otherwise the top-level code and message. A null response only closes the dialog.
     */
    fun handleGoogleLogin(res: GoogleLoginResponse?) {
        initViews()
        if (res != null && res.isResponseSuccess()) {
            val user = res.data
            user?.let {
                showSuccessMessage(res.message)
                val firebases = firebaseHelper
                firebases.update(
                    null)
                val preferences =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                preferences.edit {
                    putString("user", Gson().toJson(user))
                }   //if login from app exit
                // In the concurrent case the screen stays open; the confirmation decides what
                // follows. The user JSON has already been saved.
                if (user.concurrentLogin) {
                    //show popup
                    showRecentDeleteConfirmation(
                        user.concurrentTitle,
                        user.concurrentMessage
                    )
                } else {
                    if (user.accountExist) {
                        // loginFromAppExit marks a login started from elsewhere. The LOGIN_EXIT
                        // broadcast tells listeners, including this screen's own receiver, that
                        // login finished. The flag is cleared so the next login takes the normal
                        // route to the main screen.
                        if (AppState.loginFromAppExit) {
                            val intent = Intent("LOGIN_EXIT")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                            AppState.loginFromAppExit = false
                            finish()
                        } else {
                            startActivity(
                                MainNavigator.mainIntent(
                                    this
                                )
                            )
                            finish()
                        }
                    } else {
                        val intent = IntentFactory.registerIntent(
                            this
                        )
                        startActivity(intent)
                        finish()
                    }
                }
            }

            // Runs for every successful response, even when data is null or finish() has just been
            // called. finish() only schedules the close and does not stop this method.
            handleVersionUpdate(
                code = res.versionUpgradeCode,
                title = res.versionUpgradeTitle,
                message = res.versionUpgradeMessage,
                mUrl = res.versionUpgradeUrl
            )
        } else {
            if (res != null) {
                // Only the first error is shown. Any later entries in errors are ignored.
                if (res.errors != null && res.errors!!.isNotEmpty()) {
                    handleApiError(res.errors!!.elementAt(0).code,
                        res.errors!!.elementAt(0).message, "")
                } else {
                    handleApiError(res.code, res.message, "")
                }
            }
        }
    }

    /**
     * Mirrors handleGoogleLogin without the concurrent-login prompt and the firebaseHelper update.
     * It stores the user, then opens main, broadcasts LOGIN_EXIT, or opens registration.
     */
    fun handleConcurrentLogin(res: ConCurrentLoginResponse?) {
        initViews()
        if (res != null && res.isResponseSuccess()) {
            val user = res.data

            user?.let {
                showSuccessMessage(res.message)

                val preferences =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                preferences.edit {
                    putString("user", Gson().toJson(user))
                }

                if (user.accountExist) {
                    if (AppState.loginFromAppExit) {
                        val intent = Intent("LOGIN_EXIT")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        AppState.loginFromAppExit = false
                        finish()
                    } else {
                        startActivity(
                            MainNavigator.mainIntent(
                                this)
                        )
                        finish()
                    }

                } else {
                    val intent = IntentFactory.registerIntent(
                        this
                    )
                    startActivity(intent)
                    finish()
                }
            }
            handleVersionUpdate(
                code = res.versionUpgradeCode,
                title = res.versionUpgradeTitle,
                message = res.versionUpgradeMessage,
                mUrl = res.versionUpgradeUrl
            )
        } else {
            if (res != null) {
                if (res.errors != null && res.errors!!.isNotEmpty()) {
                    handleApiError(res.errors!!.elementAt(0).code,
                        res.errors!!.elementAt(0).message, "")
                } else {
                    handleApiError(res.code, res.message, "")
                }
            }
        }
    }

    /**
     * Unlike the login handlers, this neither stores the user nor finishes. OTPActivity opens on
     * top, so back returns to this screen.
     */
    fun handleValidatePhone(res: ValidatePhoneResponse?) {
        initViews()
        if (res != null && res.isResponseSuccess()) {
            val user = res.data
            user?.let {
                // verifyMode 2 is set for an existing account and 1 for a new one. The static
                // fields must be set before startActivity, since OTPActivity reads them rather
                // than intent extras.
                if (user.isAccountExist) {
                    //type 2
                    OTPActivity.verifyMode = 2
                    OTPActivity.pendingValidatePhone = user
                    startActivity(Intent(this, OTPActivity::class.java))
                } else {
                    //type 1
                    user.phoneNo = binding.searchField.text.toString()
                    OTPActivity.verifyMode = 1
                    OTPActivity.pendingValidatePhone = user
                    startActivity(Intent(this, OTPActivity::class.java))

                }
            }

            handleVersionUpdate(
                code = res.versionUpgradeCode,
                title = res.versionUpgradeTitle,
                message = res.versionUpgradeMessage,
                mUrl = res.versionUpgradeUrl
            )
        } else {
            if (res != null) {
                if (res.errors != null && res.errors!!.isNotEmpty()) {
                    handleApiError(res.errors!!.elementAt(0).code,
                        res.errors!!.elementAt(0).message, "")
                } else {
                    // With no errors list, the top-level message is passed to f_2.H instead of
                    // handleApiError.
                    f_2.H(this, res.message)
                }
            }
        }
    }

    // Builds the Google sign-in options from the defaults, requesting an ID token for the web client id
    fun setupGoogleSignIn() {
        // Defaults plus an ID token for the web client id and the email scope.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // A new client is built on every call, replacing the one from an earlier call.
        googleSignInClient3 = GoogleSignIn.getClient(this, gso)
        val currentUser = FirebaseAuth.getInstance().currentUser
        // A leftover Firebase user causes sign-out from both Firebase and Google, so the next
        // Google sign-in starts without a remembered account.
        if (currentUser != null) {
            firebaseAuth2.signOut() // Sign out from Firebase
            googleSignInClient3.signOut().addOnCompleteListener(this@LoginActivity, SignOutCompleteListener(17)); // Sign out from Google
        }
    }

    /**
     * The URL comes from the "term_and_condition" preference. When it is missing or empty, only a
     * log line is written and no screen opens.
     */
    fun openTermsAndConditions() {
        val preferences = appContext!!
            .getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
        val url = preferences.getString("term_and_condition", "") ?: ""
        if (url.isNotEmpty()) {
            val url = preferences.getString("term_and_condition", "") ?: ""
            // WebViewActivity reads its title and URL from static fields, so they are set before
            // it starts.
            WebViewActivity.title = getString(R.string.left_terms_amp_conditions)
            WebViewActivity.url = url
            startActivity(Intent(this,
                WebViewActivity::class.java))
        } else {
            "No Term and Condition Link".logInfoWithTag("APP_TAG")
        }

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code only reach super.
        if (requestCode == 9001) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                // A missing ID token throws NullPointerException here. The catch below handles
                // only ApiException, so that exception is not turned into a message.
                val idToken: String = account.idToken!!
                // Despite its name, this holds the Google account id. The id is passed to
                // LoginCompleteListener together with the ID token.
                val email: String = account.id.toString()
                // Only the ID token is passed; the access-token argument is null.
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                firebaseAuth2.signInWithCredential(credential)
                    .addOnCompleteListener(
                        this@LoginActivity,
                        LoginCompleteListener(this, idToken, email, 2)
                    )
            } catch (e: ApiException) {
                f_2.H(this, "Google sign in failed: " + e.message)
            }

        }
    }

    /**
     * Order matters: setContentView first builds the binding. firebaseAuth2 is assigned before
     * setupGoogleSignIn reads it. The LOGIN_EXIT receiver is registered last and unregistered in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.applyWindowStyle(this)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 6, false))
        binding.continueButton.isEnabled = false
        firebaseAuth2 = FirebaseAuth.getInstance()
        FirebaseMessaging.getInstance().isAutoInitEnabled()
        FirebaseMessaging.getInstance().token.addOnCompleteListener(GoogleSignInCallback(this))
        setupGoogleSignIn()

        val language = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
            .getString("language_change", "")
        // A missing preference counts as "" and takes the else branch, so only an exact "en" gets
        // the span-styled text.
        if ((language ?: "") == "en") {
            // Only "Terms & Conditions" is highlighted and clickable
            val terms = SpannableString("By continuing,\nI agree to the Vexly\u2019s Terms & Conditions")
            val dimColor = Color.parseColor("#B3FFFFFF")
            terms.setSpan(ForegroundColorSpan(dimColor), 0, 38, 33)
            terms.setSpan(ForegroundColorSpan(-1), 38, 56, 33)
            // The clickable span only works with LinkMovementMethod, which is set next. The
            // highlight color is cleared so a tap does not leave a colored block.
            terms.setSpan(ClickableLinkSpan(this, 0), 38, 56, 33)
            binding.termsText.text = terms
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()
            binding.termsText.highlightColor = 0
        } else {
            // Outside English there are no spans. The whole text view is clickable instead.
            binding.termsText.text = "ACME Vexly \u104f \u1005\u100a\u103a\u1038\u1019\u103b\u1025\u103a\u1038\u1005\u100a\u103a\u1038\u1000\u1019\u103a\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u101e\u102d\u101b\u103e\u102d\u1014\u102c\u1038\u101c\u100a\u103a\u1015\u103c\u102e\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a"
            binding.termsText.setOnClickListener(LoginClickListener(this, 1))
        }

        val contentLayout: RelativeLayout = binding.contentLayout
        val logoImage: AppCompatImageView = binding.logoImage
        ViewUtils.applySystemBarPadding(contentLayout, 0)
        if (!showSocialLoginButtons) {
            binding.googleButton.visibility = View.GONE
            binding.socialLoginTitle.visibility = View.GONE
            binding.socialLoginLayout.visibility = View.GONE
            binding.socialLoginDivider.visibility = View.GONE
        }
        // dark_mode defaults to true, so toolbar_logo is shown when the key was never saved.
        if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("dark_mode", true)) {
            logoImage.setImageResource(R.drawable.toolbar_logo)
        } else {
            logoImage.setImageResource(R.drawable.toolbar_logo_new)
        }
        binding.searchField.addTextChangedListener(InputWatcher(binding, 3))

        // Each observer is bound to this activity's lifecycle and stops receiving events once it
        // is destroyed.
        viewModel.loadingEvent.observe(this, CallbackObserver(DispatchLambda(0), 5))
        viewModel.loginEvent.observe(this, CallbackObserver(LoginResponseHandler(this, 0), 5))
        viewModel.loginEvent.observe(this, CallbackObserver(LoginResponseHandler(this, 1), 5))
        viewModel.concurrentLoginEvent.observe(this, CallbackObserver(LoginResponseHandler(this, 2), 5))
        viewModel.validatePhoneEvent.observe(this, CallbackObserver(LoginResponseHandler(this, 3), 5))

        val clickBinding = binding
        clickBinding.continueButton.setOnClickListener(LoginButtonListener(this, clickBinding, 1))
        clickBinding.backButton.setOnClickListener(LoginClickListener(this, 0))
        clickBinding.googleButton.setOnClickListener(LoginButtonListener(this, clickBinding, 0))
        binding.searchField.requestFocus()
        // Registered with LocalBroadcastManager, so it only receives LOGIN_EXIT intents sent
        // inside this app, such as the one from the success handlers.
        val receiver = DispatchReceiver(this, 5)
        loginExitReceiver = receiver
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter("LOGIN_EXIT"))
    }

    /**
     * Unregisters before super.onDestroy and clears the field, so the same receiver cannot be
     * unregistered twice.
     */
    override fun onDestroy() {
        loginExitReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        loginExitReceiver = null
        super.onDestroy()
    }

}

// The login screen's names for the views of its binding (activity_login).
/** "Continue" (btnNext). */
val MovieDetailBinding2.continueButton: MaterialButton get() = watchButton
/** Back arrow (fab_back). */
val MovieDetailBinding2.backButton: AppCompatImageView get() = backImage
/** "Sign in with Google" card (cvSignInGoogle). */
val MovieDetailBinding2.googleButton: MaterialCardView get() = posterCard
/** Terms and conditions line (tvTermAndCondition). */
val MovieDetailBinding2.termsText: AppCompatTextView get() = subtitleView
/** Bar holding the content, padded below the system bars (lyBar). */
val MovieDetailBinding2.contentLayout: RelativeLayout get() = container
/** Logo (ivLogin). */
val MovieDetailBinding2.logoImage: AppCompatImageView get() = shareImage
/** "Login with" title of the social section (lblLoginWith). */
val MovieDetailBinding2.socialLoginTitle: AppCompatTextView get() = titleView
/** Spacer of the social section (vwTwo). */
val MovieDetailBinding2.socialLoginLayout: View get() = spacer
/** Divider above the social section (vwOne). */
val MovieDetailBinding2.socialLoginDivider: View get() = divider
