/*
 * Receives network results for a notification-list activity, casting each to NetworkResult and
 * routing it by the action code chosen at construction: 0 loyalty mode, 1 package purchase, 2
 * package detail, 3 HELoginResponse login, 4 share, 5 categories, 6 notifications, 7 notification
 * detail, and any other code a live-stream SuccessResponse. Most branches follow one pattern.
 * Loading calls initData. Success hands the typed data to a matching activity handler. A network
 * error that carries a body hands that body to the same handler. A network error without a body
 * calls initViews and shows a failure dialog with the error message. The loyalty, login and detail
 * branches depart from that pattern in the ways noted at each.
 */
package app.ui2

import android.content.Intent
import crash.CrashReporter
import app.loyalty.LoyaltyMode
import logging.AppLogger
import app.util.PreferencesHelper
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.NotificationCategoryResponse
import com.lorrovia.yatha.network.response.NotificationDetailResponse
import com.lorrovia.yatha.network.response.NotificationResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2

/**
 * Implements the one-argument function type (Any?) -> Unit, so an instance can be passed wherever
 * a callback taking one value is expected.
 */
class NotificationResultHandler : (Any?) -> Unit {

    val activity: NotificationListActivity
    /**
     * Action codes: 0 loyalty mode, 1 purchase, 2 package detail, 3 login, 4 share, 5 categories,
     * 6 notifications, 7 notification detail, anything else live stream.
     */
    val action: Int

    constructor(activity: NotificationListActivity, action: Int) : super() {
        this.activity = activity
        this.action = action
    }

    override fun invoke(o: Any?) {
        // The cast accepts null, so a null result reaches each action's final branch. Actions 0 to
        // 4 log or show "Error!" there, while 5, 6, 7 and the default throw
        // NoWhenBranchMatchedException. An object that is not a NetworkResult makes this cast
        // throw ClassCastException.
        val result = o as NetworkResult<*>?
        when (action) {
            0 -> {
                if (result is NetworkResult.Success<*>) {
                    // initViews runs before the response is examined, even when the data is null.
                    val activityModeResponse = result.data as LoyaltyActivityModeResponse?

                    activity.initViews()

                    activityModeResponse?.let { response ->
                        if (response.isResponseSuccess()) {
                            // A data code equal to LoyaltyMode.NORMAL.type opens
                            // AllBalanceActivity, and any other code opens LoyaltyActivity. A
                            // successful response whose data is null opens nothing.
                            response.data?.let { data ->
                                if (data.code == LoyaltyMode.NORMAL.type) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            AllBalanceActivity::class.java
                                        )
                                    )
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
                            // When the response reports failure, the user still lands on
                            // AllBalanceActivity and the error is only logged.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    AllBalanceActivity::class.java
                                )
                            )
                            "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                        }
                    }

                } else if (result is NetworkResult.NetworkError) {
                    // A network error also falls back to AllBalanceActivity, with no dialog or
                    // log.
                    activity.initViews()
                    activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                } else if (result is NetworkResult.Loading) {
                    // On Loading this handler calls initData, and initViews is called once a
                    // result arrives.
                    activity.initData()
                } else {
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }
            }

            1 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Success data may be null here, while the error-with-body path casts to a
                        // non-null type. handlePackagePurchaseResponse therefore receives both
                        // normal and error payloads.
                        val response = result.data as PackagePurchaseResponse?
                        activity.handlePackagePurchaseResponse(response)
                    }

                    is NetworkResult.NetworkError -> {
                        // When there is no body, the message is interpolated into a string, so a
                        // null message shows as the text "null". The second dialog argument is
                        // always empty.
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as PackagePurchaseResponse
                            activity.handlePackagePurchaseResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> {
                        val errorMessage = "Error!"
                        // Reached for a null result or for any other NetworkResult subtype.
                        activity.showToast(errorMessage)
                    }
                }
            }

            2 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Package detail follows the same pattern as purchase, through
                        // handlePackageDetailResponse.
                        val details = result.data as PackageDetailResponse?
                        activity.handlePackageDetailResponse(details)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as PackageDetailResponse
                            activity.handlePackageDetailResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> {
                        val errorMessage = "Error!"
                        activity.showToast(errorMessage)
                    }
                }
            }

            3 -> {
                if (result is NetworkResult.Success<*>) {
                    // Unlike other branches, initViews runs first on success, before the login
                    // data is read.
                    activity.initViews()
                    val response = result.data as HELoginResponse?
                    response?.let {
                        it.data?.let { data ->
                            if (data.isNormalFlowUser) {
                                // Normal-flow users get a login intent built by MediaIntentHelper
                                // with the activity's initialPageNumber, and the remaining
                                // arguments are passed as they stand.
                                activity.startActivity(
                                    MediaIntentHelper.createLoginIntent(
                                        activity, null, true, false, activity.initialPageNumber, 2
                                    ))
                            } else {
                                // Otherwise the customer response is stored through
                                // PreferencesHelper.saveUser. A true return opens registration. A
                                // false return passes the response message to f_2.H and logs "Old
                                // User". A null customerResponse does nothing.
                                val customerResponse = data.customerResponse
                                if (customerResponse != null) {
                                    // appContext!! throws if the application context is not set
                                    // yet.
                                    if (PreferencesHelper.saveUser(
                                            customerResponse,
                                            PreferencesHelper.sharedPreferences(
                                                appContext!!,
                                                "@Tom!@#Y@Th@",
                                                0,
                                                "getSharedPreferences(...)"
                                            ),
                                            "user",
                                            customerResponse
                                        )
                                    ) {
                                        activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                    } else {
                                        f_2.H(activity, it.message)
                                        "Old User".logInfoWithTag("Notification List Activity")
                                    }
                                }
                            }
                        }
                    }
                } else if (result is NetworkResult.NetworkError) {
                    // Here a network error with a body shows its message, and no failure dialog
                    // appears in either case.
                    if (result.data == null) {
                        // initViews runs whether or not the error carries a body.
                        activity.initViews()
                    } else {
                        activity.initViews()
                        // The body is cast to a non-null HELoginResponse, so a payload of another
                        // type throws ClassCastException.
                        f_2.H(activity, (result.data as HELoginResponse).message)
                    }
                } else if (result is NetworkResult.Loading) {
                    activity.initData()
                } else {
                    // A null or unrecognised result passes "Error!" to f_2.H.
                    f_2.H(activity, "Error!")
                }
            }

            4 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Share results follow the common pattern, but the fallback passes
                        // "Error!" to f_2.H instead of showToast.
                        val response = result.data as ShareResponse?
                        activity.handleShareResponse(response)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as ShareResponse
                            activity.handleShareResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> {
                        val errorMessage = "Error!"
                        f_2.H(activity, errorMessage)
                    }
                }
            }

            5 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Categories go to handleCategoryResponse, and any result that is not
                        // Success, NetworkError or Loading throws.
                        val response = result.data as NotificationCategoryResponse?
                        activity.handleCategoryResponse(response)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as NotificationCategoryResponse
                            activity.handleCategoryResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            6 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Notification lists go to handleNotificationResponse, with the same error
                        // and Loading handling as categories.
                        val response = result.data as NotificationResponse?
                        activity.handleNotificationResponse(response)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as NotificationResponse
                            activity.handleNotificationResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // Detail results go to showNotificationDetail.
                        val response = result.data as NotificationDetailResponse?
                        activity.showNotificationDetail(response)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as NotificationDetailResponse
                            activity.showNotificationDetail(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        try {
                            // On Loading this branch does not call initData. It shows
                            // loadingDialog under the tag "loading_detail", but only when the
                            // dialog is not already added, so repeated Loading results do not show
                            // it twice.
                            if (activity.loadingDialog.isAdded.not()) {
                                activity.loadingDialog.show(
                                    activity.supportFragmentManager,
                                    "loading_detail"
                                )
                            }
                        } catch (ex: Exception) {
                            // Any exception from showing the dialog is logged and reported rather
                            // than rethrown, so the result callback does not crash.
                            AppLogger.instance.logError("NotificationListActivity")
                            CrashReporter.report()
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // The default action routes SuccessResponse data to
                        // handleLiveStreamResponse.
                        val response = result.data as SuccessResponse?
                        activity.handleLiveStreamResponse(response)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            activity.initViews()
                            activity.showFailureDialog("${result.message}", "")
                        } else {
                            val response = result.data as SuccessResponse
                            activity.handleLiveStreamResponse(response)
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

}
