/*
 * Delivers the values emitted to HomeFragment's observers back into that fragment. Each instance
 * is built with a fixed index, and on each call it casts the emitted value and calls the fragment
 * methods for that index. Index 0 takes a nullable Boolean for the full WhatsApp card's
 * visibility. Indices 1 to 4 and any other index take a NetworkResult, and its Success,
 * NetworkError and Loading cases each lead to their own fragment calls. The fragment is the only
 * state it touches, and every call returns Unit.
 */
package app.callbacks2

import android.view.View
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.HomeResponse
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import app.ui2.MediaIntentHelper
import com.bumptech.glide.appContext
import app.util.PreferencesHelper

/**
 * Observer callbacks of [HomeFragment]; [index] selects which one runs.
 */
class HomeResponseHandler(val fragment: HomeFragment, val index: Int) : (Any?) -> Any {
    /**
     * Each branch does its own cast, so a value of the wrong type for this index throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (index) {
            0 -> {
                // A null emission leaves the card's visibility as it is. True shows the card, and
                // false sets it to GONE, so it also takes no space in the layout.
                val visible = value as Boolean?
                if (visible != null) {
                    if (visible) {
                        fragment.binding.cvWhatsAppFull.visibility = View.VISIBLE
                    } else {
                        fragment.binding.cvWhatsAppFull.visibility = View.GONE
                    }
                }
            }
            // Index 1 handles the preference list result.
            1 -> {
                val result = value as NetworkResult<*>?
                when (result) {
                    is NetworkResult.Success -> fragment.handlePreferenceResponse(result.data as PreferenceListResponse?)
                    is NetworkResult.NetworkError -> {
                        // An error that still carries data is handled like a success. Only an
                        // error with no data reaches the fail sheet.
                        if (result.data == null) {
                            // A null message becomes the text "null" here, because toString on a
                            // nullable value gives that string.
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handlePreferenceResponse(result.data as PreferenceListResponse)
                        }
                    }
                    is NetworkResult.Loading -> {
                    }
                    // Loading is ignored for the preference list, and a null result throws instead
                    // of being skipped.
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            // Index 2 handles the home content result.
            2 -> {
                val result = value as NetworkResult<*>?
                when (result) {
                    is NetworkResult.Success -> fragment.handleHomeResponse(result.data as HomeResponse?)
                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            // With no data, the views are still set up before the fail sheet is
                            // shown.
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleHomeResponse(result.data as HomeResponse)
                        }
                    }
                    is NetworkResult.Loading -> {
                        // Loading calls setupListeners. A null result falls to the else branch and
                        // shows an "Error!" toast, while indices 1 and 4 throw in that case.
                        fragment.setupListeners()
                    }
                    else -> {
                        fragment.showToast("Error!")
                    }
                }
            }
            // Index 3 follows the same steps as index 2, but for a SuccessResponse.
            3 -> {
                val result = value as NetworkResult<*>?
                when (result) {
                    is NetworkResult.Success -> {
                        fragment.handleSuccessResponse(result.data as SuccessResponse?)
                    }

                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleSuccessResponse(result.data as SuccessResponse)
                        }
                    }

                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }

                    else -> {
                        fragment.showToast("Error!")
                    }
                }
            }
            // Index 4 handles the streaming-live result. Unlike indices 2 and 3, a null result
            // throws here.
            4 -> {
                val result = value as NetworkResult<*>?
                when (result) {
                    is NetworkResult.Success -> fragment.handleStreamingLiveResponse(result.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> {
                        if (result.data == null) {
                            fragment.setupViews()
                            fragment.showFailSheet(result.message.toString())
                        } else {
                            fragment.handleStreamingLiveResponse(result.data as SuccessResponse)
                        }
                    }
                    is NetworkResult.Loading -> {
                        fragment.setupListeners()
                    }
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any index outside 0 to 4 handles the HE login result.
                val result = value as NetworkResult<*>?
                when (result) {
                    is NetworkResult.Success -> {
                        // setupViews runs on every success, even when the response or its user
                        // data turns out to be null.
                        fragment.setupViews()
                        val heLoginResponse = result.data as HELoginResponse?
                        if (heLoginResponse != null) {
                            val user = heLoginResponse.data
                            if (user != null) {
                                // Normal-flow users go to the login screen. All other users go on
                                // only if they carry a customer record.
                                if (user.isNormalFlowUser) {
                                    fragment.startActivity(
                                        MediaIntentHelper.createLoginIntent(
                                            fragment.requireContext(),
                                            null,
                                            true,
                                            true,
                                            1,
                                            2,
                                        ),
                                    )
                                } else {
                                    val customerResponse = user.customerResponse
                                    // When there is no customer record, nothing more happens after
                                    // setupViews.
                                    if (customerResponse != null) {
                                        // Stores the customer under "user" in the app preferences
                                        if (PreferencesHelper.saveUser(
                                                user.customerResponse,
                                                appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0),
                                                "user",
                                                customerResponse,
                                            )
                                        ) {
                                            // The register screen opens only when saveUser returns
                                            // true. When it returns false, the activity and the
                                            // response message are passed to f_2.H.
                                            fragment.startActivity(MediaIntentHelper.createRegisterIntent(fragment.requireContext()))
                                        } else {
                                            com.bumptech.glide.f_2.H(fragment.requireActivity(), heLoginResponse.message)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // An error that carries data is ignored, and no fail sheet is shown in
                        // either error case.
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
