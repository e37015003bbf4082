/*
 * Turns each NetworkResult from the requests that PackagesPurchaseActivity observes into screen
 * actions. Loading shows the spinner, and Success hands the payload to a typed handler.
 * NetworkError either shows an error dialog or still passes along any data it carries. The
 * selector chosen at construction fixes which request and payload type an instance expects, so one
 * class serves six observers. Any other NetworkResult subtype shows an "Error!" toast, except in
 * the loyalty branch, which only logs. The argument is cast to NetworkResult, so any other value
 * throws ClassCastException.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import android.content.Intent

import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.PackagesPurchaseActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.LoginVO
import app.loyalty.LoyaltyMode as LoyaltyModeType
import app.util.PreferencesHelper

// Handles the NetworkResult updates observed by PackagesPurchaseActivity; `selector` picks the request.
class PackagesPurchaseResultHandler(
    val activity: PackagesPurchaseActivity,
    val selector: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val screen = activity
        val it = p1 as com.lorrovia.yatha.network.base.NetworkResult<*>
        when (selector) {
            // Handles an HELoginResponse result. A normal-flow user goes straight to login. A user
            // whose customerResponse is present is saved to preferences first.
            0 -> {
                val purchaseScreen = screen
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    // Loading is hidden before the payload is checked, so a null response or DTO
                    // ends quietly with the spinner gone.
                    purchaseScreen.hideLoading()
                    val r = it.data as com.lorrovia.yatha.network.response.HELoginResponse?
                    if (r != null) {
                        val value = r.data as com.lorrovia.yatha.network.response.HELoginDTO?
                        if (value != null) {
                            if (value.isNormalFlowUser) {
                                // This path and a successful save both open a login intent built
                                // with the same arguments.
                                purchaseScreen.startActivity(MediaIntentHelper.createLoginIntent(purchaseScreen, null, true, false, 0, 18))
                            } else {
                                val customerResponse: LoginVO? = value.customerResponse
                                if (customerResponse != null) {
                                    val userVO: LoginVO? = value.customerResponse
                                    val sharedPrefs = PreferencesHelper.getPreferences(appContext!!, "@Sample!@#App@", 0, "getSharedPreferences(...)")
                                    // When saveUser returns true, the screen moves to login and
                                    // returns early. When it returns false, the response message
                                    // is handed on and "Old User" is logged.
                                    if (PreferencesHelper.saveUser(userVO!!, sharedPrefs, "user", customerResponse)) {
                                        purchaseScreen.startActivity(MediaIntentHelper.createLoginIntent(purchaseScreen, null, true, false, 0, 18))
                                        return
                                    }
                                    com.bumptech.glide.f_2.H(purchaseScreen, r.message)
                                    "Old User".logInfoWithTag("Subscription Activity")
                                }
                            }
                        }
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    // Only an error with no data hides the spinner here. This branch never shows a
                    // dialog, so an error that carries data leaves the loading state as it is.
                    if (it.data == null) {
                        purchaseScreen.hideLoading()
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    purchaseScreen.showLoading()
                } else {
                    purchaseScreen.showToast("Error!")
                }
            }
            // Handles the preload request. Selectors 2 to 4 follow the same pattern and differ
            // only in payload type and handler.
            1 -> {
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    screen.handlePreloadResponse(it.data as com.lorrovia.yatha.network.response.PackagePreloadResponse)
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    // An error without data has nothing to render, so loading is hidden and the
                    // error message is shown. An error with data is rendered like a success, with
                    // no hideLoading call here.
                    if (it.data == null) {
                        screen.hideLoading()
                        // If message is null, toString yields the text "null" for the dialog.
                        screen.showErrorDialog(it.message.toString(), "")
                    } else {
                        screen.handlePreloadResponse(it.data as com.lorrovia.yatha.network.response.PackagePreloadResponse)
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    screen.showLoading()
                } else {
                    screen.showToast("Error!")
                }
            }
            // Handles the package list by category, with the same flow as selector 1 but a
            // PackageListByCategoryIDResponse payload.
            2 -> {
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    screen.handlePackageListResponse(it.data as com.lorrovia.yatha.network.response.PackageListByCategoryIDResponse)
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    if (it.data == null) {
                        screen.hideLoading()
                        screen.showErrorDialog(it.message.toString(), "")
                    } else {
                        screen.handlePackageListResponse(it.data as com.lorrovia.yatha.network.response.PackageListByCategoryIDResponse)
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    screen.showLoading()
                } else {
                    screen.showToast("Error!")
                }
            }
            // Handles package detail with the same flow, passing the payload to
            // handlePackageDetailResponse.
            3 -> {
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    screen.handlePackageDetailResponse(it.data as com.lorrovia.yatha.network.response.PackageDetailResponse)
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    if (it.data == null) {
                        screen.hideLoading()
                        screen.showErrorDialog(it.message.toString(), "")
                    } else {
                        screen.handlePackageDetailResponse(it.data as com.lorrovia.yatha.network.response.PackageDetailResponse)
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    screen.showLoading()
                } else {
                    screen.showToast("Error!")
                }
            }
            // Handles the purchase with the same flow. An error that carries a
            // PackagePurchaseResponse still reaches handlePurchaseResponse.
            4 -> {
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    screen.handlePurchaseResponse(it.data as com.lorrovia.yatha.network.response.PackagePurchaseResponse)
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    if (it.data == null) {
                        screen.hideLoading()
                        screen.showErrorDialog(it.message.toString(), "")
                    } else {
                        screen.handlePurchaseResponse(it.data as com.lorrovia.yatha.network.response.PackagePurchaseResponse)
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    screen.showLoading()
                } else {
                    screen.showToast("Error!")
                }
            }
            else -> {
                // Opens the balance screen for the normal loyalty mode, the loyalty screen otherwise.
                if (it is com.lorrovia.yatha.network.base.NetworkResult.Success<*>) {
                    // The cast is to a nullable type, so a Success with no data passes the cast
                    // and is then ignored after loading is hidden.
                    val r = it.data as com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse?
                    screen.hideLoading()
                    if (r != null) {
                        if (r.isResponseSuccess()) {
                            val value = r.data as com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO?
                            if (value != null) {
                                // For example, a DTO whose code equals the type of
                                // LoyaltyMode.NORMAL opens AllBalanceActivity, and any other code
                                // opens LoyaltyActivity. Either way, this screen then finishes.
                                if (value.code == LoyaltyModeType.NORMAL.type) {
                                    screen.startActivity(Intent(screen, AllBalanceActivity::class.java))
                                } else {
                                    screen.startActivity(Intent(screen, LoyaltyActivity::class.java))
                                }
                                screen.finish()
                            }
                        } else {
                            // A non-success response falls back to the balance screen but does not
                            // finish this activity, unlike the path above.
                            screen.startActivity(Intent(screen, AllBalanceActivity::class.java))
                            "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                        }
                    }
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.NetworkError<*>) {
                    // Any network error also falls back to the balance screen without finishing
                    // this activity.
                    screen.hideLoading()
                    screen.startActivity(Intent(screen, AllBalanceActivity::class.java))
                } else if (it is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) {
                    screen.showLoading()
                } else {
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }
            }
        }
    }
}
