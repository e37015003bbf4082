/*
 * Delivers the NetworkResult values that VideosFragment observes back into that fragment. A fixed
 * index chooses the response type: content, the live TV list, live channels, or, for any other
 * index, the HE login result. The three content and live kinds follow one pattern. Success, or an
 * error that still carries data, goes to the matching handler. An error without data sets up the
 * views and shows a fail sheet, and Loading sets up listeners. The login branch either opens the
 * login screen or saves the customer and opens registration.
 */
package app.callbacks2

import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.LiveChannelNewResponse
import com.lorrovia.yatha.network.response.LiveTVListResponse
import app.ui2.MediaIntentHelper
import com.bumptech.glide.appContext
import app.util.PreferencesHelper

/**
 * Observer callbacks of [VideosFragment]; [index] selects which one runs.
 */
class VideosResponseHandler(val fragment: VideosFragment, val index: Int) :
    (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // The value is cast once, before the index is checked. A value that is not a NetworkResult
        // therefore throws ClassCastException for every index, while null passes the cast.
        val result = value as NetworkResult<*>?
        when (index) {
            0 -> {
                when (result) {
                    is NetworkResult.Success -> fragment.handleContentResponse(result.data as ContentResponse?)
                    is NetworkResult.NetworkError -> {
                        // An error that carries data is treated like a success. Only an error
                        // without data shows the fail sheet.
                        if (result.data == null) {
                            fragment.setupViews()
                            // A null message is shown as the text "null", because toString on a
                            // nullable value gives that string.
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleContentResponse(result.data as ContentResponse)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    // For indices 0, 1 and 2, a null result throws NoWhenBranchMatchedException.
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            // Index 1 handles the live TV list, using the same steps as index 0.
            1 -> {
                when (result) {
                    is NetworkResult.Success -> fragment.handleLiveTvResponse(result.data as LiveTVListResponse?)
                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleLiveTvResponse(result.data as LiveTVListResponse)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    null -> throw NoWhenBranchMatchedException()
                }
            }
            // Index 2 handles the live channel list, using the same steps as index 0.
            2 -> {
                when (result) {
                    is NetworkResult.Success -> fragment.handleLiveChannelResponse(result.data as LiveChannelNewResponse?)
                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleLiveChannelResponse(result.data as LiveChannelNewResponse)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    null -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                when (result) {
                    is NetworkResult.Success -> {
                        // The views are set up on every success, before any null check on the
                        // response or its user.
                        fragment.setupViews()

                        val heLoginResponse = result.data as HELoginResponse?
                        if (heLoginResponse != null) {
                            val user = heLoginResponse.data
                            if (user != null) {
                                // Normal-flow users open the login screen. Other users go on only
                                // when they carry a customer record.
                                if (user.isNormalFlowUser) {
                                    fragment.startActivity(
                                        MediaIntentHelper.createLoginIntent(
                                            fragment.requireContext(),
                                            null,
                                            true,
                                            true,
                                            1,
                                            2,
                                        )
                                    )
                                } else {
                                    val customerResponse = user.customerResponse
                                    // Without a customer record, the success ends after
                                    // setupViews.
                                    if (customerResponse != null) {
                                        // Stores the customer under "user" in the app preferences
                                        if (PreferencesHelper.saveUser(
                                                user.customerResponse,
                                                appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0),
                                                "user",
                                                customerResponse
                                            )
                                        ) {
                                            // Registration opens only when saveUser returns true.
                                            fragment.startActivity(
                                                MediaIntentHelper.createRegisterIntent(fragment.requireContext())
                                            )
                                        } else {
                                            // When saveUser returns false, the activity and the
                                            // server's message are passed to f_2.H.
                                            com.bumptech.glide.f_2.H(
                                                fragment.requireActivity(),
                                                heLoginResponse.message
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // An error that carries data is ignored here, and no fail sheet is shown
                        // for the login result.
                        if (result.data == null) {
                            fragment.setupViews()
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    else -> {
                        // A null result, or any case not matched above, goes to f_2.H with
                        // "Error!" instead of throwing.
                        com.bumptech.glide.f_2.H(fragment.requireActivity(), "Error!")
                    }
                }
            }
        }
        return Unit
    }
}
