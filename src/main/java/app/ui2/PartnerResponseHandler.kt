/*
 * Reacts to network result states for a partner detail screen, and kind picks which request's
 * result an instance handles. Each branch maps the state to activity calls: Loading shows the
 * loading state through initData, while Success and most errors reset views through initViews,
 * then bind, navigate or show a failure dialog. Kind 0 routes by loyalty mode, kind 1 handles a
 * login response, kind 2 a purchase, kind 3 package detail, and any other kind partner detail.
 * Every path returns Unit, so the return value carries no information.
 */
package app.ui2

import android.content.Intent
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.PartnerDetailActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.PartnerDetailResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.f_2
import app.loyalty.LoyaltyMode
import app.util.PreferencesHelper

class PartnerResponseHandler(
    val activity: PartnerDetailActivity,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The argument is cast to a nullable NetworkResult, so any other non-null type throws; a null
     * result matches no state and ends in the final else branch of its kind.
     */
    override fun invoke(result: Any?): Any? {
        result as NetworkResult<*>?
        if (kind != 0) {
            when (kind) {
                1 -> {
                    if (result is NetworkResult.Success<*>) {
                        // Views are reset before the body is inspected, so they are restored even
                        // when the response or its data is null and nothing navigates.
                        activity.initViews()
                        val heLoginResponse = result.data as HELoginResponse?
                        if (heLoginResponse != null) {
                            val heLoginDto = heLoginResponse.data as HELoginDTO?
                            if (heLoginDto != null) {
                                // Normal-flow users go to the login screen; all others have their
                                // customer response saved under the "user" key instead.
                                if (heLoginDto.isNormalFlowUser) {
                                    activity.startActivity(
                                        MediaIntentHelper.createLoginIntent(
                                            activity, null, true, true, 1, 18
                                        )
                                    )
                                } else {
                                    // A null customer response leaves the screen as it is, with no
                                    // navigation.
                                    heLoginDto.customerResponse?.let { loginVo ->
                                        PreferencesHelper.saveObject(
                                            loginVo,
                                            PreferencesHelper.getPreferences(
                                                appContext!!,
                                                "@Tom!@#Y@Th@",
                                                0,
                                                "getSharedPreferences(...)"
                                            ),
                                            "user",
                                            loginVo
                                        ).let { saved ->
                                            if (saved) {
                                                // Opens registration only when saving reported
                                                // success; a failed save instead passes the response
                                                // message to f_2.H and recreates the activity.
                                                activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                            } else {
                                                f_2.H(activity, heLoginResponse.message)
                                                activity.recreate()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Without this return a Success would fall into the chain below and reach
                        // its else branch, showing "Error!" as well.
                        return Unit
                    }
                    if (result is NetworkResult.NetworkError<*>) {
                        // For this kind, a network error that carries data is ignored entirely,
                        // and one without data only resets views, with no dialog.
                        if (result.data == null) {
                            activity.initViews()
                        }
                    } else if (result is NetworkResult.Loading<*>) {
                        activity.initData()
                    } else {
                        activity.showToast("Error!")
                    }
                }
                2 -> {
                    if (result is NetworkResult.Success<*>) {
                        activity.handlePurchaseResponse(result.data as PackagePurchaseResponse?)
                    } else if (result is NetworkResult.NetworkError<*>) {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            // A network error that still carries a body is handled like a success
                            // and passed on as a purchase response.
                            activity.handlePurchaseResponse(result.data as PackagePurchaseResponse?)
                        }
                    } else if (result is NetworkResult.Loading<*>) {
                        activity.initData()
                    } else {
                        activity.showToast("Error!")
                    }
                }
                3 -> {
                    if (result is NetworkResult.Success<*>) {
                        activity.showPackageDetail(result.data as PackageDetailResponse?)
                    } else if (result is NetworkResult.NetworkError<*>) {
                        // Unlike kind 2 and the default kind, views are reset for every network
                        // error here, whether or not a body came with it.
                        activity.initViews()
                        if (result.data == null) {
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.showPackageDetail(result.data as PackageDetailResponse?)
                        }
                    } else if (result is NetworkResult.Loading<*>) {
                        activity.initData()
                    } else {
                        activity.showToast("Error!")
                    }
                }
                else -> {
                    if (result is NetworkResult.Success<*>) {
                        activity.bindPartnerDetail(result.data as PartnerDetailResponse?)
                    } else if (result is NetworkResult.NetworkError<*>) {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            // A body attached to a network error is bound just like a successful
                            // one.
                            activity.bindPartnerDetail(result.data as PartnerDetailResponse?)
                        }
                    } else if (result is NetworkResult.Loading<*>) {
                        activity.initData()
                    } else {
                        activity.showToast("Error!")
                    }
                }
            }
            // Every nonzero kind returns here, so the loyalty-mode handling below runs only for
            // kind 0.
            return Unit
        }

        if (result is NetworkResult.Success<*>) {
            val loyaltyMode = result.data as LoyaltyActivityModeResponse?
            activity.initViews()
            if (loyaltyMode != null) {
                if (loyaltyMode.isResponseSuccess()) {
                    val activityDto = loyaltyMode.data as LoyaltyActivityDTO?
                    if (activityDto != null) {
                        // A code equal to the NORMAL mode's type opens the balance screen, and any
                        // other code opens the loyalty screen; a null data object opens neither.
                        if (activityDto.code == LoyaltyMode.NORMAL.type) {
                            activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                        } else {
                            activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                        }
                    }
                } else {
                    // A response that reports failure still falls back to the balance screen, and
                    // the error is logged.
                    activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }
            }
        } else {
            if (result is NetworkResult.NetworkError<*>) {
                activity.initViews()
                // Any network error, with or without a body, falls back to the balance screen.
                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
            } else if (result is NetworkResult.Loading<*>) {
                activity.initData()
            } else {
                "Loyalty Mode Error".logErrorWithTag("APP_TAG")
            }
        }
        return Unit
    }
}
