/*
 * Routes the results of several network requests to a purchase history screen. An instance is
 * itself a function that takes a NetworkResult, so it can be passed wherever such a callback is
 * expected. Its fixed kind decides which response type the result's data is cast to and which
 * activity handler receives it. For every kind, Loading calls initData, and an error without a
 * body calls initViews and then showFailureDialog. Kind 0 also marks the app as logged in, may
 * store the user in preferences and starts a login intent.
 */
package app.ui2

import android.content.Context
import app.util.PreferencesHelper
import app.state.AppState
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.DateFilterResponse
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseHistoryResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2

/**
 * kind is fixed at construction, so one instance serves one request type. Kinds 0, 1, 2 and 3 each
 * have their own branch, and any other value, negative ones included, falls to the date filter
 * branch.
 */
class PurchaseResultObserver(val activity: PackagePurchaseHistoryActivity, val kind:Int):
    (NetworkResult<*>) -> Unit {

    /**
     * A result's data must be null or the type expected by its kind's branch, because the `as`
     * casts throw ClassCastException for any other type.
     */
    override fun invoke(value: NetworkResult<*>) {
        // kind selects which request's result this observer handles
        when (kind) {

            0->
            {
                // Result subtypes other than Success, NetworkError and Loading reach the final
                // branch, which only shows an "Error!" toast.
                when(value){
                is NetworkResult.Success -> {
                    // Views are restored before the body is checked, so they come back even when
                    // the response or its data is null.
                    activity.initViews()
                    val response = value.data as HELoginResponse?
                    if (response != null) {
                        val helDTO = response.data
                        if (helDTO != null) {
                            // The flag is set before the user is stored, so it stays true even
                            // when saving fails or customerResponse is null.
                            AppState.isLoggedIn = true
                            if (helDTO.isNormalFlowUser) {
                                // A normal-flow user goes straight to the next screen, and nothing
                                // is written to preferences.
                                activity.startActivity(
                                    MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 18)
                                )
                            } else {
                                // With a null customerResponse neither branch below runs, and the
                                // screen stays as initViews left it.
                                helDTO.customerResponse?.let { customerResponse ->
                                    val saved = PreferencesHelper.putUser(
                                        customerResponse,
                                        PreferencesHelper.getPreferences(
                                            appContext!!,
                                            "@Tom!@#Y@Th@",
                                            Context.MODE_PRIVATE,
                                            "getSharedPreferences(...)"
                                        ),
                                        "user",
                                        customerResponse
                                    )
                                    // The next screen opens only after the user is stored. Otherwise the
                                    // server message is shown and the screen stays open.
                                    if (saved) {
                                        activity.startActivity(
                                            MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 18)
                                        )
                                    } else {
                                        f_2.H(activity, response.message)
                                        "Old User".logInfoWithTag("Package Purchase History Activity")
                                    }
                                }
                            }
                        }
                    }
                }
                is NetworkResult.NetworkError -> {
                    // For this kind, views are restored on any error, and an error that carries a
                    // body also shows its message.
                    activity.initViews()
                    val errorResponse = value.data as HELoginResponse?
                    if (errorResponse != null) {
                        f_2.H(activity, errorResponse.message)
                    }
                }
                is NetworkResult.Loading -> {
                    activity.initData()
                }
                else -> {
                    activity.showToast("Error!")

                }
            }}
            1 ->{
            when (value) {
                is NetworkResult.Success -> {
                    // Success passes the data through unchanged, null included, so
                    // handlePurchaseResponse must accept null.
                    activity.handlePurchaseResponse(value.data as PackagePurchaseResponse?)
                }
                is NetworkResult.NetworkError -> {
                    // An error that carries a parsed body is handled exactly like a success, and
                    // the handler is left to read the failure from that body.
                    val errorResponse = value.data as PackagePurchaseResponse?
                    if (errorResponse == null) {
                        activity.initViews()
                        // value.message.toString() turns a null message into the text "null"
                        // instead of failing, and the second argument is passed empty.
                        activity.showFailureDialog(value.message.toString(), "")
                    } else {
                        activity.handlePurchaseResponse(errorResponse)
                    }
                }
                is NetworkResult.Loading -> {
                    activity.initData()
                }
                else -> {
                    activity.showToast("Error!")

                }
            }}
            2 ->{
            when (value) {
                is NetworkResult.Success -> {
                    // This follows the same pattern as kind 1: the handler gets the success data,
                    // or the error body when one is present.
                    activity.handlePackageDetailResponse(value.data as PackageDetailResponse?)
                }
                is NetworkResult.NetworkError -> {
                    val errorResponse = value.data as PackageDetailResponse?
                    if (errorResponse == null) {
                        activity.initViews()
                        activity.showFailureDialog(value.message.toString(), "")
                    } else {
                        activity.handlePackageDetailResponse(errorResponse)
                    }
                }
                is NetworkResult.Loading -> {
                    activity.initData()
                }
                else -> {
                    activity.showToast("Error!")
                }
            }}
            3 ->{
            when (value) {
                is NetworkResult.Success -> {
                    // History results follow the same split, with success data and any error body
                    // both going to handlePurchaseHistoryResponse.
                    activity.handlePurchaseHistoryResponse(value.data as PackagePurchaseHistoryResponse?)
                }
                is NetworkResult.NetworkError -> {
                    val errorResponse = value.data as PackagePurchaseHistoryResponse?
                    if (errorResponse == null) {
                        activity.initViews()
                        activity.showFailureDialog(value.message.toString(), "")
                    } else {
                        activity.handlePurchaseHistoryResponse(errorResponse)
                    }
                }
                is NetworkResult.Loading -> {
                    activity.initData()
                }
                else -> {
                    activity.showToast("Error!")
                }
            }

        }
            else ->
        {
            // Every kind outside 0 to 3 ends up here and is treated as a date filter result, with
            // the same success and error split as kinds 1 to 3.
            when (value) {
                is NetworkResult.Success -> {
                    activity.handleDateFilterResponse(value.data as DateFilterResponse?)
                }

                is NetworkResult.NetworkError -> {
                    val errorResponse = value.data as DateFilterResponse?
                    if (errorResponse == null) {
                        activity.initViews()
                        activity.showFailureDialog(value.message.toString(), "")
                    } else {
                        activity.handleDateFilterResponse(errorResponse)
                    }
                }

                is NetworkResult.Loading -> {
                    activity.initData()
                }

                else -> {
                    activity.showToast("Error!")
                }
            }

        }
        }
    }

}
