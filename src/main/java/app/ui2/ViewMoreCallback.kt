/*
 * Routes each NetworkResult delivered for a ViewMoreActivity request to the matching activity
 * method, chosen by the branch number given at construction. Branch 0 handles a login check,
 * branch 1 a playlist detail, branch 2 the view-all content, and any other value a streaming
 * response. Except for branch 0, Success passes its data to a handler, a NetworkError passes its
 * data to the same handler or shows a failure dialog when it has none, and Loading is ignored.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.PlayListDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.ViewAllContentResponse
import app.util.PreferencesHelper

/**
 * Handles the NetworkResult callbacks of ViewMoreActivity; [branch] selects which request's result is handled.
 */
class ViewMoreCallback(val activity: ViewMoreActivity, val branch: Int) : (Any?) -> Unit {
    /**
     * Every branch returns, so only one block runs per call; any branch value other than 0, 1 or 2
     * reaches the streaming handling at the end.
     */
    override fun invoke(input: Any?) {
        val activity = activity
        // The unchecked cast throws for an input that is null or not a NetworkResult, before any
        // branch is chosen.
        val value = input as NetworkResult<*>
        if (branch == 0) {
            val currentActivity = activity
            // A null response or null login data ends the branch without action.
            if (value is NetworkResult.Success<*>) {
                val loginResponse = value.data as HELoginResponse?
                if (loginResponse != null) {
                    val loginDTO = loginResponse.data
                    if (loginDTO != null) {
                        if (loginDTO.isNormalFlowUser) {
                            // Normal-flow users get the login intent with fixed arguments, the
                            // same intent used after a successful store below.
                            currentActivity.startActivity(MediaIntentHelper.createLoginIntent(currentActivity, null, true, false, 0, 26))
                        } else {
                            val customerResponse = loginDTO.customerResponse
                            if (customerResponse != null) {
                                // The customer record is written to preferences opened under a
                                // fixed name with mode 0, and the boolean result picks the next
                                // step.
                                if (PreferencesHelper.storeUser(
                                        customerResponse,
                                        PreferencesHelper.openPreferences(
                                            appContext!!,
                                            "@Tom!@#Y@Th@",
                                            0,
                                            "getSharedPreferences(...)"
                                        ),
                                        "user",
                                        customerResponse
                                    )
                                ) {
                                    // When storeUser returns true, the login screen opens just as
                                    // it does for normal-flow users.
                                    currentActivity.startActivity(MediaIntentHelper.createLoginIntent(currentActivity, null, true, false, 0, 26))
                                } else {
                                    // When storing fails, f_2.H receives the activity and the
                                    // response message, and an "Old User" line is logged.
                                    com.bumptech.glide.f_2.H(currentActivity, loginResponse.message)
                                    "Old User".logInfoWithTag("Package Purchase History Activity")
                                }
                            }
                        }
                    }
                }
            } else if (value is NetworkResult.NetworkError<*>) {
                // After a network error this branch neither changes screen nor shows a message.
                value.data
            } else if (value !is NetworkResult.Loading<*>) {
                // Only result subtypes other than Success, NetworkError or Loading show this
                // toast.
                currentActivity.showToast("Error!")
            }
            return
        }
        // Branch 1 passes playlist detail results to the activity.
        if (branch == 1) {
            if (value is NetworkResult.Success<*>) {
                activity.handlePlayListResponse(value.data as PlayListDetailResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    // The error payload is cast to the non-null type, so data of another type
                    // throws ClassCastException.
                    activity.handlePlayListResponse(data as PlayListDetailResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                // A result subtype other than Success, NetworkError or Loading throws here.
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Branch 2 passes the view-all content to the activity, with the same error handling.
        if (branch == 2) {
            if (value is NetworkResult.Success<*>) {
                activity.showViewAllContent(value.data as ViewAllContentResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.showViewAllContent(data as ViewAllContentResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Remaining branch values handle the streaming response the same way.
        if (value is NetworkResult.Success<*>) {
            activity.handleStreamingResponse(value.data as SuccessResponse?)
            return
        }
        if (value is NetworkResult.NetworkError<*>) {
            val data = value.data
            if (data == null) {
                activity.showFailureDialog("${value.message}", "")
                return
            } else {
                activity.handleStreamingResponse(data as SuccessResponse)
                return
            }
        }
        // Loading returns quietly; any other unexpected result subtype throws.
        if (value !is NetworkResult.Loading<*>) {
            throw NoWhenBranchMatchedException()
        }
        return
    }

}
