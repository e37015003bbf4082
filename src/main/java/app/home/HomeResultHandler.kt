/*
 * Reacts to network results observed by PartnerDetailFragment, with kind choosing one of five
 * flows: loyalty mode, HE login, package purchase, package detail, and partner detail for every
 * other kind. Each flow casts the incoming value to a nullable NetworkResult and branches on
 * Success, NetworkError and Loading. Loading always shows the fragment's loading state, and only
 * some result branches dismiss it here. Payloads are either acted on directly by starting another
 * screen or passed to the fragment's handle methods, and a null value or any other result type
 * lands in each flow's else branch.
 */
package app.home

import android.content.Intent
import app.ui2.MediaIntentHelper
import kotlin.jvm.functions.Function1
import app.loyalty.LoyaltyMode
import app.util.PreferencesHelper
import app.state.AppState
import app.viewmodel.PartnerViewModel
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.PartnerDetailResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.f_2

/**
 * Handles the [NetworkResult]s observed by [PartnerDetailFragment]; [kind] selects the request.
 */
class HomeResultHandler(
    private val fragment: PartnerDetailFragment,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?) {
        when (kind) {

            // Loyalty mode
            0 -> {
                // A null value matches none of the is checks below, so it reaches the else branch
                // and is only logged.
                val result = value as NetworkResult<*>?

                when (result) {

                    is NetworkResult.Success<*> -> {
                        // A success with no payload still opens the balance screen, so the user is
                        // never left without navigation here.
                        val loyalty = result.data as LoyaltyActivityModeResponse?
                        fragment.dismissLoading()
                        if (loyalty == null) {
                            val intent = AppState.allBalanceIntent(fragment.requireContext())
                            fragment.startActivity(intent)
                            return
                        }
                        // LoyaltyActivity opens only when the response reports success and its
                        // code differs from NORMAL's type; a missing DTO gives a null code, which
                        // counts as different unless that type is itself null.
                        if (loyalty.isResponseSuccess()) {
                            val code = (loyalty.data as? LoyaltyActivityDTO)?.code
                            val normalCode = LoyaltyMode.NORMAL.type
                            if (code != normalCode) {
                                val intent = Intent(fragment.requireContext(), LoyaltyActivity::class.java)
                                fragment.startActivity(intent)
                                return
                            }
                        }
                        // Reached when the response is unsuccessful or the code equals NORMAL's
                        // type, and both cases open the balance screen.
                        val intent = AppState.allBalanceIntent(fragment.requireContext())
                        fragment.startActivity(intent)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Network failure still opens the balance screen
                        fragment.dismissLoading()
                        val intent = AppState.allBalanceIntent(fragment.requireContext())
                        fragment.startActivity(intent)
                    }

                    is NetworkResult.Loading<*> -> {
                        // Loading is the only state in this flow that shows the spinner; the
                        // success and error branches above both dismiss it before navigating.
                        fragment.showLoading()
                    }

                    else -> {
                        "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                    }
                }
            }

            // Access HE login
            1 -> {
                val result = value as NetworkResult<*>?

                when (result) {

                    is NetworkResult.Success<*> -> {
                        // Loading is dismissed before the payload check, so a null response clears
                        // the spinner and then returns without any other action.
                        fragment.dismissLoading()
                        val resp = result.data as HELoginResponse? ?: return
                        val userDetails = resp.data
                        // A null user detail block ends the flow silently with no navigation or
                        // message.
                        if (userDetails != null) {
                            // Users flagged for the normal flow go to the login screen instead of
                            // having their customer data stored.
                            if (userDetails.isNormalFlowUser) {
                                //normal flow user, redirect to login
                                val intent = MediaIntentHelper.createLoginIntent(
                                    fragment.requireContext(),
                                    null,
                                    true,
                                    true,
                                    0,
                                    18
                                )
                                fragment.startActivity(intent)
                            } else {
                                // With no customer response nothing is saved and no screen opens.
                                val customerResponse = userDetails.customerResponse
                                if (customerResponse != null) {
                                    val save = PreferencesHelper.saveUser(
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
                                    // When the save call reports true the register screen opens;
                                    // otherwise the response message is passed to f_2.H and
                                    // partner detail is fetched again for the fragment's
                                    // partnerId.
                                    if (save) {
                                        val intent = MediaIntentHelper.createRegisterIntent(fragment.requireContext())
                                        fragment.startActivity(intent)
                                    } else {
                                        f_2.H(fragment.requireContext(), resp.message)
                                        fragment.partnerDetailViewModel.fetchPartnerDetail(
                                            PartnerDetailRequest(fragment.partnerId)
                                        )
                                    }
                                }
                            }
                        }

                    }

                    is NetworkResult.NetworkError<*> -> {
                        // A network error here only clears the spinner and shows no message,
                        // unlike the other flows.
                        fragment.dismissLoading()
                    }

                    is NetworkResult.Loading<*> -> {
                        fragment.showLoading()
                    }

                    else -> {
                        // Also reached for a null value, since a null result matches none of the
                        // cases above.
                        f_2.H(fragment.requireContext(), "Error!")
                    }
                }
            }

            //package purchase
            2 -> {
                val result = value as NetworkResult<*>?

                when (result) {

                    is NetworkResult.Success<*> -> {
                        val resp = result.data as PackagePurchaseResponse?
                        fragment.handlePackagePurchase(resp)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // An error that still carries a payload is handled exactly like a success;
                        // only an empty error dismisses loading and shows the message, where a
                        // null message turns into the text "null" through toString.
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showNetworkError(result.message.toString())
                        } else {
                            val resp = result.data as PackagePurchaseResponse?
                            fragment.handlePackagePurchase(resp)
                        }

                    }

                    is NetworkResult.Loading<*> -> {
                        // Neither the success branch nor the error branch with a payload dismisses
                        // loading in this handler.
                        fragment.showLoading()
                    }

                    else -> {
                        f_2.H(fragment.requireContext(), "Error!")
                    }
                }
            }

            //package detail
            3 -> {
                val result = value as NetworkResult<*>?

                when (result) {

                    is NetworkResult.Success<*> -> {
                        val resp = result.data as PackageDetailResponse?
                        fragment.handlePackageDetail(resp)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Unlike the purchase and partner detail flows, this flow dismisses
                        // loading before branching, so it is cleared whether or not the error
                        // carries a payload.
                        fragment.dismissLoading()
                        if (result.data == null) {
                            fragment.showNetworkError(result.message.toString())
                        } else {
                            val resp = result.data as PackageDetailResponse?
                            fragment.handlePackageDetail(resp)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        fragment.showLoading()
                    }

                    else -> {
                        f_2.H(fragment.requireContext(), "Error!")
                    }
                }

            }

            //detail
            else -> {
                // Used for kind 4 and every other value not matched above, including negatives.
                val result = value as NetworkResult<*>?

                when (result) {
                    is NetworkResult.Success<*> -> {
                        val resp = result.data as PartnerDetailResponse?
                        fragment.handlePartnerDetail(resp)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // Same shape as the purchase flow: an error with a payload goes to
                        // handlePartnerDetail as if successful, and only an empty error dismisses
                        // loading and shows the message.
                        if (result.data == null) {
                            fragment.dismissLoading()
                            fragment.showNetworkError(result.message.toString())
                        } else {
                            val resp = result.data as PartnerDetailResponse?
                            fragment.handlePartnerDetail(resp)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        fragment.showLoading()
                    }

                    else -> {
                        f_2.H(fragment.requireContext(), "Error!")
                    }
                }
            }

        }
    }
}
