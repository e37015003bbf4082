/*
 * Turns each NetworkResult it receives into calls on RelatedMoreActivity, and the constructor's
 * kind fixes how the payload is read. Kind 0 reads a login-check response, kind 1 a related-more
 * list, and any other value a stream response. In every kind a Loading result calls initData. A
 * failure without a payload calls initViews, so the activity's loading state is opened and closed
 * around each request.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.RelatedMoreResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import kotlin.jvm.functions.Function1
import app.util.PreferencesHelper

/** Handles the network results observed by [RelatedMoreActivity]; [kind] selects which request. */
class RelatedMoreObserver(
    @JvmField val activity: RelatedMoreActivity,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * A null value or one that is not a NetworkResult makes the unchecked cast throw. The Unit
     * return only satisfies Function1's result type.
     */
    override fun invoke(value: Any?): Any {
        val result = value as NetworkResult<*>
        when (kind) {
            0 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> {
                        // initViews runs before the payload is inspected, so a null payload or
                        // null inner data still clears the loading state and then does nothing
                        // more.
                        activity.initViews()
                        val data = (it.data as HELoginResponse?)
                        data?.let {
                            it.data?.let {
                                // Normal-flow users get the login intent built with the fixed
                                // arguments true, false, 0, 26.
                                if (it.isNormalFlowUser) {
                                    activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26))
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
                                            // When isMsisdnFound returns true, this starts the
                                            // same login intent as the normal-flow branch.
                                            activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 0, 26))
                                        } else {
                                            // Otherwise the response message is passed on and "Old
                                            // User" is logged.
                                            com.bumptech.glide.f_2.H(activity, data.message)
                                            "Old User".logInfoWithTag("Package Purchase History Activity")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is NetworkResult.NetworkError<*> -> {
                        // In this kind only a NetworkError with no payload is acted on, and it
                        // resets the views without showing a dialog.
                        if (it.data == null) {
                            activity.initViews()
                        }
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                    else -> activity.showToast("Error!")
                }
            }
            // A Success payload may be null. A NetworkError that carries a payload goes to the
            // same handler as a success. Result types other than these three are ignored in this
            // kind.
            1 -> {
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onRelatedMoreResponse(it.data as RelatedMoreResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        // With no payload, initViews clears loading before the failure dialog
                        // shows the error message.
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onRelatedMoreResponse(it.data as RelatedMoreResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                }
            }
            else -> {
                // Every kind other than 0 and 1 lands here, for example 2 or -1, and the payload
                // is read as a SuccessResponse.
                val it = result
                when (it) {
                    is NetworkResult.Success<*> -> activity.onStreamResponse(it.data as SuccessResponse?)
                    is NetworkResult.NetworkError<*> -> {
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else
                            activity.onStreamResponse(it.data as SuccessResponse)
                    }
                    is NetworkResult.Loading<*> -> activity.initData()
                }
            }
        }
        // The Unit return only satisfies Function1's result type.
        return Unit
    }
}
