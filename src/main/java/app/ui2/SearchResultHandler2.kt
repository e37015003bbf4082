/*
 * Turns each NetworkResult observed by SearchActivity into screen actions, with the selector fixed
 * at construction choosing the request and its payload type. Loading shows the spinner, and
 * Success passes the payload to the matching SearchActivity handler. A NetworkError either shows
 * its message in a dialog or, when it carries data, hands that data to the same handler. Only
 * selector 0 answers an unknown result subtype with an "Error!" toast; the other selectors throw
 * NoWhenBranchMatchedException.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.model.LoginVO
import app.util.PreferencesHelper

// Handles the NetworkResult updates observed by SearchActivity; `selector` picks the request.
class SearchResultHandler2(
    val activity: SearchActivity,
    val selector: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // An argument that is not a NetworkResult fails this cast with ClassCastException before
        // any branch runs.
        val it = p1 as com.lorrovia.yatha.network.base.NetworkResult<*>
        val screen = activity
        when (selector) {
            // Handled as in selector 0 of PackagesPurchaseResultHandler, except that a failed save
            // falls into the else branch instead of following an early return.
            0 -> if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                // Loading is hidden first, so a null response or DTO leaves nothing else to do.
                screen.hideLoading()
                val r = it.data as com.lorrovia.yatha.network.response.HELoginResponse?
                if (r != null) {
                    val value = r.data as com.lorrovia.yatha.network.response.HELoginDTO?
                    if (value != null) {
                        if (value.isNormalFlowUser) {
                            screen.startActivity(MediaIntentHelper.createLoginIntent(screen, null, true, false, 0, 26))
                        } else {
                            val verifiedCustomer: LoginVO? = value.customerResponse
                            if (verifiedCustomer != null) {
                                val parsedResponse: LoginVO? = value.customerResponse
                                val sharedPrefs = PreferencesHelper.getPreferences(
                                    appContext!!, "@Sample!@#App@", 0, "getSharedPreferences(...)"
                                )
                                // A true result opens login. A false result hands the response
                                // message on and logs "Old User".
                                if (PreferencesHelper.saveUser(parsedResponse!!, sharedPrefs, "user", verifiedCustomer)) {
                                    screen.startActivity(MediaIntentHelper.createLoginIntent(screen, null, true, false, 0, 26))
                                } else {
                                    com.bumptech.glide.f_2.H(screen, r.message)
                                    "Old User".logInfoWithTag("Package Purchase History Activity")
                                }
                            }
                        }
                    }
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                // Every NetworkError hides loading. One carrying data also shows its message in a
                // dialog.
                screen.hideLoading()
                if (it.data != null) {
                    screen.showErrorDialog(it.message.toString(), "")
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                screen.showLoading()
            } else {
                screen.showToast("Error!")
            }

            // Handles keyword suggestions. Success and an error carrying data both reach
            // handleSearchKeywordResponse. Only an error without data hides loading and shows the
            // dialog.
            1 -> if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                screen.handleSearchKeywordResponse(it.data as com.lorrovia.yatha.network.response.SearchKeywordResponse)
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                if (it.data == null) {
                    screen.hideLoading()
                    screen.showErrorDialog(it.message.toString(), "")
                } else {
                    screen.handleSearchKeywordResponse(it.data as com.lorrovia.yatha.network.response.SearchKeywordResponse)
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                screen.showLoading()
            } else {
                // Reached only by a NetworkResult subtype other than Success, NetworkError and
                // Loading.
                throw NoWhenBranchMatchedException()
            }

            // Handles search results with the same flow as selector 1, rendered by
            // handleSearchResponse.
            2 -> if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                screen.handleSearchResponse(it.data as com.lorrovia.yatha.network.response.SearchResponse)
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                if (it.data == null) {
                    screen.hideLoading()
                    // For example, an error with null data and the message "Timeout" hides the
                    // spinner and shows "Timeout" in the dialog.
                    screen.showErrorDialog(it.message.toString(), "")
                } else {
                    screen.handleSearchResponse(it.data as com.lorrovia.yatha.network.response.SearchResponse)
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                screen.showLoading()
            } else {
                throw NoWhenBranchMatchedException()
            }

            // Selector 3 and every selector from 4 up both take a SuccessResponse but call
            // different handlers: handleSuccessResponse here and handleSuccessResult below.
            3 -> if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                screen.handleSuccessResponse(it.data as com.lorrovia.yatha.network.response.SuccessResponse)
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                if (it.data == null) {
                    screen.hideLoading()
                    screen.showErrorDialog(it.message.toString(), "")
                } else {
                    screen.handleSuccessResponse(it.data as com.lorrovia.yatha.network.response.SuccessResponse)
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                screen.showLoading()
            } else {
                throw NoWhenBranchMatchedException()
            }

            else -> if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                screen.handleSuccessResult(it.data as com.lorrovia.yatha.network.response.SuccessResponse)
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                // Unlike selectors 1 to 3, this branch hides loading on every network error. Even
                // an error with data therefore reaches handleSuccessResult with the spinner
                // already gone.
                screen.hideLoading()
                if (it.data == null) {
                    screen.showErrorDialog(it.message.toString(), "")
                } else {
                    screen.handleSuccessResult(it.data as com.lorrovia.yatha.network.response.SuccessResponse)
                }
            } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                screen.showLoading()
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
