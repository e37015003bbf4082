/*
 * Routes each network result to the live channel activity, with the kind picking which request it
 * belongs to. Loading results call initData. For the detail and watch requests, successes pass
 * their payload on, and network errors either show a failure dialog or, if they still carry data,
 * are handled like a success.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.LiveChannelDetailResponse
import com.lorrovia.yatha.network.response.LiveChannelWatchResponse
import app.util.PreferencesHelper
import kotlin.jvm.functions.Function1

/**
 * Handles network results for the live channel screen: kind 0 the header-enrichment
 * login, kind 1 the channel detail and any other kind the watch request.
 */
class LiveChannelResultHandler(
    private val activity: LiveChannelDetailActivity,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The cast throws ClassCastException for any value that is not a NetworkResult.
        val result = value as NetworkResult<*>
        when (kind) {
        0 -> {
    if (result is NetworkResult.Success<*>) {
        // initViews runs on every success before the body is inspected, so the views are set up
        // even when the body or its data is null.
        activity.initViews()
        val heLoginResponse = result.data as HELoginResponse?
        if (heLoginResponse != null) {
            val heloginDTO = heLoginResponse.data as HELoginDTO?
            if (heloginDTO != null) {
                // Normal-flow users go straight to the login intent and nothing is saved.
                if (heloginDTO.isNormalFlowUser) {
                    activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26))
                } else {
                    val loginVO = heloginDTO.customerResponse
                    if (loginVO != null) {
                        // Only a save that returns true starts the login intent. Otherwise the
                        // response message is passed to f_2.H and an info line is logged.
                        if (PreferencesHelper.saveValue(loginVO,
                                PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0,
                                    "getSharedPreferences(...)"), "user", loginVO)) {
                            activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26))
                        } else {
                            com.bumptech.glide.f_2.H(activity, heLoginResponse.message)
                            "Old User".logInfoWithTag("Live Channel Detail Activity")
                        }
                    }
                }
            }
        }
    } else if (result is NetworkResult.NetworkError<*>) {
        // In this kind a network error that still carries data does nothing, whereas the other
        // kinds treat such data as a success.
        if (result.data == null) {
            activity.initViews()
        }
    } else if (result is NetworkResult.Loading<*>) {
        activity.initData()
    } else {
        // Every result that is not a success, a network error or a loading result lands here.
        activity.showToast("Error!")
    }
}

        1 -> {
    if (result is NetworkResult.Success<*>) {
        activity.handleDetailResponse(result.data as LiveChannelDetailResponse?)
    } else if (result is NetworkResult.NetworkError<*>) {
        if (result.data == null) {
            activity.initViews()
            // The message goes through toString, so a null message is shown as the text null.
            activity.showFailureDialog(result.message.toString(), "")
        } else {
            activity.handleDetailResponse(result.data as LiveChannelDetailResponse?)
        }
    } else {
        // Unlike kind 0, an unrecognised result subtype here throws NoWhenBranchMatchedException
        // instead of showing a toast.
        if (result !is NetworkResult.Loading<*>) {
            throw NoWhenBranchMatchedException()
        }
        activity.initData()
    }
}

        else -> {
    if (result is NetworkResult.Success<*>) {
        activity.handleWatchResponse(result.data as LiveChannelWatchResponse?)
    } else if (result is NetworkResult.NetworkError<*>) {
        if (result.data == null) {
            activity.initViews()
            activity.showFailureDialog(result.message.toString(), "")
        } else {
            activity.handleWatchResponse(result.data as LiveChannelWatchResponse?)
        }
    } else {
        if (result !is NetworkResult.Loading<*>) {
            throw NoWhenBranchMatchedException()
        }
        activity.initData()
    }
}

        }
        // Always returns Unit; results are acted on only through the activity.
        return Unit
    }
}
