/*
 * Maps each NetworkResult for SubscriptionActivity's requests onto activity calls, with kind
 * choosing the payload type. The kinds are 0 loyalty mode, 1 login check, 2 package preload, 3
 * subscription list by category, 4 purchase, and any other value resend OTP. Kinds 2 and above
 * share one pattern. Loading calls initData and Success hands the possibly null payload to the
 * matching response handler. A NetworkError either passes its payload to that same handler or,
 * when there is none, calls initViews and shows a failure dialog. Kinds 0 and 1 instead pick
 * another screen to open from the response content.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import android.content.Intent
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SubscriptionListByCategoryIDResponse
import com.lorrovia.yatha.network.response.SubscriptionPackagePreloadResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import app.loyalty.LoyaltyMode
import kotlin.jvm.functions.Function1
import app.util.PreferencesHelper

/** Handles the network results observed by [SubscriptionActivity]; [kind] selects which request. */
class SubscriptionObserver(
    @JvmField val activity: SubscriptionActivity,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * A null value or one that is not a NetworkResult makes the unchecked cast throw.
     */
    override fun invoke(value: Any?): Any {
        val result = value as NetworkResult<*>
        when (kind) {
            // Unknown result types fall through to the last else, which only logs.
            0 -> {
                val it = result
                if (it is NetworkResult.Success<*>) {
                    val data = (it.data as LoyaltyActivityModeResponse?)
                    // initViews runs before the payload is checked, so a null payload just ends
                    // the loading state.
                    activity.initViews()
                    data?.let {
                        if (it.isResponseSuccess()) {
                            val modes = it.data
                            modes?.let { mode ->
                                if (mode.code == LoyaltyMode.NORMAL.type) {
                                    activity.startActivity(
                                        Intent(activity, SubscriptionHistoryActivity::class.java)
                                            .putExtra(
                                                "extra_category_id",
                                                0
                                            ))
                                    // Finishing right after startActivity removes this screen, so
                                    // going back from the history skips it.
                                    activity.finish()
                                } else {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            LoyaltyActivity::class.java
                                        )
                                    )
                                }
                            }
                        } else {
                            // When isResponseSuccess is false, the app falls back to
                            // AllBalanceActivity and logs the error.
                            activity.startActivity(
                                Intent(activity, AllBalanceActivity::class.java)
                            )
                            "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                        }
                    }
                } else if (it is NetworkResult.NetworkError<*>) {
                    // Any network error in this kind opens AllBalanceActivity, whether or not it
                    // carries a payload.
                    activity.initViews()
                    activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                } else if (it is NetworkResult.Loading<*>) {
                    activity.initData()
                } else {
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }
            }
            // Kind 1 follows the same login-check flow as RelatedMoreObserver's kind 0 but opens
            // different screens. Normal-flow users get the login intent with true, true, 1, 18.
            // When isMsisdnFound returns true, the register intent opens instead.
            1 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> {
                        activity.initViews()
                        val data = (it.data as HELoginResponse?)
                        data?.let {
                            it.data?.let {
                                if (it.isNormalFlowUser) {
                                    activity.startActivity(
                                        MediaIntentHelper.createLoginIntent(
                                            activity, null, true, true, 1, 18
                                        )
                                    )
                                } else {
                                    // Without a customerResponse nothing happens beyond the
                                    // initViews call above.
                                    it.customerResponse?.let { newUser ->
                                        if (PreferencesHelper.isMsisdnFound(
                                                it.customerResponse,
                                                appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0),
                                                "user",
                                                newUser
                                            )
                                        ) {
                                            activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                        } else {
                                            // Otherwise the response message is passed on and "Old
                                            // User" is logged.
                                            com.bumptech.glide.f_2.H(activity, data.message)
                                            "Old User".logInfoWithTag("Subscription Activity")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        // A NetworkError that carries a payload is not acted on in this kind.
                        if (it.data == null) {
                            activity.initViews()
                        }
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                    else -> activity.showToast("Error!")
                }
            }
            // Kind 2 handles the package preload.
            2 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onPreloadResponse(it.data as SubscriptionPackagePreloadResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        // With no payload, the error message is shown in a dialog. With a payload,
                        // onPreloadResponse gets it just as it would a success, so the handler
                        // sees error payloads too.
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onPreloadResponse(it.data as SubscriptionPackagePreloadResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                    else -> activity.showToast("Error!")
                }
            }
            // Kind 3 handles the subscription list, with the same Success, error and Loading
            // handling as kind 2.
            3 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onSubscriptionListResponse(it.data as SubscriptionListByCategoryIDResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onSubscriptionListResponse(it.data as SubscriptionListByCategoryIDResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                    else -> activity.showToast("Error!")
                }
            }
            // Kind 4 handles the purchase. It has no else branch, so result types other than these
            // three are silently ignored, whereas kinds 2 and 3 toast "Error!".
            4 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onPurchaseResponse(it.data as SuccessResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onPurchaseResponse(it.data as SuccessResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                }
            }
            else -> {
                // Every kind above 4 and any negative kind lands here and reads the payload as a
                // resend-OTP response. Like kind 4, it ignores other result types.
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onResendOtpResponse(it.data as ResendOTPResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onResendOtpResponse(it.data as ResendOTPResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                }
            }
        }
        // The Unit return only satisfies Function1's result type.
        return Unit
    }
}
