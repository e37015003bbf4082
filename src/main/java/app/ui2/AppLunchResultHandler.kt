/*
 * Handles the launch activity's startup callbacks, with the branch number given at construction
 * choosing the handler. Branch 0 takes the app-icon network result: it stores a changed icon code,
 * switches launcher aliases and restarts the activity. Branch 1 takes an integrity token provider,
 * requests a token bound to a SHA-256 hash of request data, and routes success to a new branch-2
 * instance, which passes the token to the splash request. Branch 3 routes the header-login result,
 * and any other branch handles the splash result. Every branch casts obj to the type it expects
 * and returns Unit.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logError
import com.bumptech.glide.logInfoWithTag
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.icon.AppIconEntry
import app.util.PreferencesHelper
import app.util.IntegrityRequestData
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.AppIconResponse
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.SplashResponse
import com.google.android.play.core.integrity.StandardIntegrityManager
import java.security.MessageDigest

/**
 * One instance serves one kind of callback; any branch value other than 0 to 3 lands in the splash
 * handler.
 */
class AppLunchResultHandler(
    private val activity: AppLunchActivity,
    private val branch: Int
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (branch) {
            0 -> {
                // The argument must be a NetworkResult here; any other type throws
                // ClassCastException.
                val result = obj as NetworkResult<*>
                val startupState = activity.startupState
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Both flags are set and the startup requests start before the response is
                        // read, so the icon check below runs after them whatever the response
                        // holds.
                        startupState.iconDone = true
                        startupState.splashDone = true
                        activity.startStartupRequests()

                        val response = result.data as AppIconResponse?
                        val dto = response?.data
                        val code = dto?.code

                        // A null response, null data or null code skips the icon check and falls
                        // through to the final return.
                        if (code != null) {
                            val intValue = code.toInt()
                            // With no stored icon the default is -1, so the first code the server
                            // sends counts as a change; for example stored 3 and received 5 leads
                            // to the rewrite and restart.
                            val savedCode = appContext!!
                                .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                .getInt("app_icon", -1)

                            // An unchanged code does nothing more here and reaches the final
                            // return; only a change schedules the restart.
                            if (savedCode != intValue) {
                                val editor = appContext!!
                                    .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                    .edit()
                                editor.putInt("app_icon", intValue)
                                // apply writes to disk in the background, but the new value is
                                // already visible to later reads in this process.
                                editor.apply()
                                // If no entry matches the code, the stored code still changes and
                                // the restart still happens, but no alias is toggled.
                                val selectedEntry = AppIconEntry.entries.firstOrNull { it.type == intValue }

                                if (selectedEntry != null) {
                                    val selectedActivityAlias = selectedEntry.alias
                                    val packageManager = activity.packageManager
                                    // Only the launcher alias of the selected icon stays enabled.
                                    for (alias in listOf(
                                        "com.lorrovia.yatha.DefaultIconAlias",
                                        "com.lorrovia.yatha.ChristmasIconAlias",
                                        "com.lorrovia.yatha.HalloweenIconAlias",
                                        "com.lorrovia.yatha.ThadingyutIconAlias",
                                        "com.lorrovia.yatha.ThingyanIconAlias",
                                        "com.lorrovia.yatha.ValentinesIconAlias",
                                        "com.lorrovia.yatha.TaZaungDaingAlias",
                                        "com.lorrovia.yatha.LunarNewYearAlias"
                                    )) {
                                        // DONT_KILL_APP keeps the process running while the
                                        // launcher components change, so the delayed restart below
                                        // can still run.
                                        packageManager.setComponentEnabledSetting(
                                            ComponentName(activity, alias),
                                            if (alias == selectedActivityAlias) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                            PackageManager.DONT_KILL_APP
                                        )
                                    }
                                }

                                // This only logs; the deep link itself is copied when the restart
                                // intent is built.
                                val deepLinkIntent = activity.deepLinkIntent
                                if (deepLinkIntent != null) {
                                    ("Preserving deep link across app icon restart: " + deepLinkIntent.data).logInfoWithTag("DeepLink")
                                }

                                // The restart is posted to the main looper with a 1000 ms delay.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    val restartIntent =
                                        Intent(activity, AppLunchActivity::class.java).apply {
                                            // With CLEAR_TASK plus NEW_TASK, the task is cleared
                                            // and a new instance is started with this intent.
                                            // This instance then finishes.
                                            flags =
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                        }
                                    // Action, data and extras are copied from the saved deep link
                                    // so the restarted instance receives the same link.
                                    activity.deepLinkIntent?.let {
                                        restartIntent.action = it.action
                                        restartIntent.data = it.data
                                        restartIntent.putExtras(it)
                                    }
                                    activity.startActivity(restartIntent)
                                    activity.finish()
                                }, 1000L)
                                // Returning here leaves the posted restart pending.
                                return Unit
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        // On a network failure the views are built before the offline fallback,
                        // which receives the reason text.
                        activity.initViews()
                        startupState.iconDone = true
                        startupState.splashDone = true
                        activity.enterOfflineFallback("app_icon_request_failure")
                    }
                    is NetworkResult.Loading<*> -> Unit
                }
                return Unit
            }

            1 -> {
                // The argument must be a token provider here; any other type throws
                // ClassCastException.
                val provider = obj as StandardIntegrityManager.StandardIntegrityTokenProvider
                // No token is requested once the activity is finishing, destroyed or has a finish
                // requested.
                if (!activity.finishRequested && !activity.isFinishing && !activity.isDestroyed) {
                    "Integrity preparation succeeded".logInfoWithTag("Integrity")
                    // Reading the property fails early when securityUtils has not been set yet.
                    activity.securityUtils
                    val data = IntegrityRequestData.build()
                    val digest = MessageDigest.getInstance("SHA-256")
                    val bytes = data.toByteArray(Charsets.UTF_8)
                    // The request data is UTF-8 encoded and hashed, giving 32 bytes.
                    val hashBytes = digest.digest(bytes)
                    // Lower-case hex form of the SHA-256 digest.
                    val requestHash = hashBytes.joinToString("") { "%02x".format(it) }
                    val task = provider.request(
                        StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                            .setRequestHash(requestHash)
                            .build()
                    )
                    // Token success goes to a fresh branch-2 handler.
                    val onToken = AppLunchResultHandler(activity, 2)
                    task.addOnSuccessListener { onToken(it) }
                        .addOnFailureListener { error ->
                            if (activity.claimFinish()) {
                                activity.onIntegrityFailure(error)
                            }
                        }
                }
                return Unit
            }

            2 -> {
                val integrityTokenResponse = obj as StandardIntegrityManager.StandardIntegrityToken
                if (activity.claimFinish()) {
                    "Integrity token request succeeded".logInfoWithTag("Integrity")
                    val token = integrityTokenResponse.token()
                    // The raw token string is passed to the splash request.
                    activity.requestSplash(token)
                }
                return Unit
            }

            3 -> {
                val result = obj as NetworkResult<*>
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Views are built before any routing, whatever the login result holds.
                        activity.initViews()
                        val user = result.data as HELoginResponse?
                        if (user != null) {
                            if (user.isResponseSuccess()) {
                                val userData = user.data
                                if (userData != null) {
                                    // A normal-flow user goes to the login screen and this
                                    // activity finishes.
                                    if (userData.isNormalFlowUser) {
                                        activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26))
                                        activity.finish()
                                    } else {
                                        val customer = userData.customerResponse
                                        // When customerResponse is null nothing further happens
                                        // here.
                                        if (customer != null) {
                                            val userVO = userData.customerResponse
                                            val saved = PreferencesHelper.saveUser(
                                                userVO,
                                                appContext!!
                                                    .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                                    .edit(),
                                                "user",
                                                customer
                                            )
                                            // Registration opens only when the user was saved;
                                            // otherwise the login screen opens.
                                            if (saved) {
                                                activity.startActivity(
                                                    MediaIntentHelper.createRegisterIntent(activity)
                                                )
                                                activity.finish()
                                            } else {
                                                activity.openLoginScreen()
                                            }
                                        }
                                    }
                                }
                            } else {
                                val errors = user.errors
                                // Only the first error is passed on; with no errors the response
                                // message is shown instead.
                                if (errors != null && errors.isNotEmpty()) {
                                    activity.handleApiError(
                                        errors[0].code,
                                        errors[0].message,
                                        ""
                                    )
                                } else {
                                    activity.showToast(
                                        user.message
                                    )
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Views are built only when the failed result carries no data; the login
                        // screen opens either way.
                        if (result.data == null) {
                            activity.initViews()
                        }
                        activity.openLoginScreen()
                    }

                    is NetworkResult.Loading<*> -> Unit
                    else -> {
                        activity.openLoginScreen()
                        logError("HE LOGIN ERROR: " + result.message)
                    }
                }
                return Unit
            }

            else -> {
                // The argument must be a NetworkResult here; any other type throws
                // ClassCastException.
                val result = obj as NetworkResult<*>
                when (result) {
                    is NetworkResult.Success<*> ->
                        activity.handleSplashResponse(
                            result.data as SplashResponse?
                        )

                    is NetworkResult.NetworkError<*> -> {
                        // A failed result that still carries data is handled like a successful
                        // splash response; without data the offline fallback is entered.
                        if (result.data == null) {
                            activity.initViews()
                            activity.enterOfflineFallback("splash_request_failure")
                        } else {
                            activity.handleSplashResponse(
                                result.data as SplashResponse?
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> Unit
                }
                return Unit
            }
        }
    }
}
