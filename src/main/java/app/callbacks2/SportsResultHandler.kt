/*
 * Receives the values SportsFragment observes and routes each one to fragment methods. kind
 * chooses the stream: 0 an HELoginResponse result, 1 a plain string, 2 a ContentResponse result,
 * and any other kind a SuccessResponse result. Every NetworkResult branch calls setupListeners on
 * Loading and passes Success data to a fragment handler. Kinds 2 and up throw
 * NoWhenBranchMatchedException for any other result type, while kind 0 reports "Error!" instead.
 */
package app.callbacks2

import kotlin.jvm.functions.Function1
import app.util.PreferencesHelper
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.appContext

/**
 * Observer callbacks of [SportsFragment]; [kind] selects which result is handled.
 */
class SportsResultHandler(
    val fragment: SportsFragment,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(r: Any?): Unit {
        when (kind) {
            0 -> {
                val result = r as NetworkResult<*>
                when (result) {
                    is NetworkResult.Success<*> -> {
                        // setupViews runs on every success before the data is checked, so it runs
                        // even when data or its inner data is null.
                        fragment.setupViews()
                        val data = result.data as HELoginResponse?
                        if (data != null) {
                            val heData = data.data
                            if (heData != null) {
                                // Normal-flow users are sent to login. Others have their customer
                                // response saved under the key "user" and go to registration only
                                // if saveObject returns true; otherwise the response message is
                                // passed to f_2.H with the activity. A null customerResponse ends
                                // here with nothing more done.
                                if (heData.isNormalFlowUser) {
                                    val share = MediaIntentHelper.createLoginIntent(fragment.requireContext(), null, true, true, 1, 2)
                                    fragment.startActivity(share)
                                } else {
                                    val customerResponse = heData.customerResponse
                                    if (customerResponse != null) {
                                        if (PreferencesHelper
                                                .saveObject(
                                                    heData.customerResponse,
                                                    PreferencesHelper.openPreferences(appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)"),
                                                    "user",
                                                    customerResponse,
                                                )
                                        ) {
                                            val intentTarget = MediaIntentHelper.createRegisterIntent(fragment.requireContext())
                                            fragment.startActivity(intentTarget)
                                        } else {
                                            com.bumptech.glide.f_2.H(fragment.requireActivity(), data.message)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // In this kind, an error that carries data gets no action. Only an error
                        // without data calls setupViews.
                        if (result.data == null) {
                            fragment.setupViews()
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    else -> {
                        com.bumptech.glide.f_2.H(fragment.requireActivity(), "Error!")
                    }
                }
            }

            1 -> {
                // The value is only cast to String, which fails for other types. Its content is
                // not used.
                r as String
                fragment.setupListeners()
            }

            2 -> {
                val result = r as NetworkResult<*>
                when (result) {
                    is NetworkResult.Success<*> -> {
                        fragment.handleContentResponse(result.data as ContentResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Without data, the views are set up and the message is shown in the fail
                        // sheet. If the message is null, toString gives the text "null".
                        if (result.data == null) {
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            // With data, the error is handled like a success as a content
                            // response, and setupViews is not called.
                            fragment.handleContentResponse(result.data as ContentResponse?)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val outcome = r as NetworkResult<*>
                when (outcome) {
                    is NetworkResult.Success<*> -> {
                        fragment.handleStreamResponse(outcome.data as SuccessResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Unlike kind 2, setupViews runs for every error here, whether or not the
                        // error carries data.
                        fragment.setupViews()
                        if (outcome.data == null) {
                            fragment.showFailSheet(outcome.message.toString())
                        } else {
                            fragment.handleStreamResponse(outcome.data as SuccessResponse?)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
