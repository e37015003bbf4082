/*
 * Turns results delivered to MainActivity into screen updates, with the constructor type picking
 * which result is expected. Type 0 takes a nullable Boolean for the cart badge, and every other
 * type takes a NetworkResult. Most of these follow one pattern: Success and a NetworkError
 * carrying data both go to one activity method, a NetworkError without data opens the failure
 * dialog, and Loading does nothing. The types differ in their fallback for unmatched results and
 * in the loyalty, offline-download and header-enrichment login flows.
 */
package app.ui2

import app.util.PreferencesHelper
import android.content.Intent
import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import android.view.View
import app.loyalty.LoyaltyMode
import app.state.AppState
import app.util.ViewUtils
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.GetBalanceResponse
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.MyProfileResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.SupportResponse
import com.lorrovia.yatha.network.response.download.update_download.UpdateDownloadData
import com.lorrovia.yatha.network.response.download.update_download.UpdateDownloadResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse

class MainActivityNetworkCallback(val activity: MainActivity, val type: Int) : (Any?) -> Any {

    /**
     * The parameter is cast in each branch, so a value of the wrong class throws
     * ClassCastException. A null passes the cast and, in NetworkResult branches, matches none of
     * Success, NetworkError or Loading, so it lands in that branch's final fallback.
     */
    override fun invoke(response: Any?): Any {
        when (type) {
            0 -> {
                // A null value leaves the badge as it is.
                val visible = response as Boolean?
                visible?.let { it1 ->
                    if (it1) {
                        ViewUtils.show(activity.binding.cartBadge)
                    } else {
                        ViewUtils.hide(activity.binding.cartBadge)
                    }
                }
            }
            1 -> {
                // The data of Success or NetworkError is cast to the response class this type
                // expects before it is handed on.
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.showSpecialOffers(result.data as SpecialOfferResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    // An error body is still shown as offers; only a missing body falls back to
                    // the failure dialog, whose second argument is an empty string.
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.showSpecialOffers(networkError.data as SpecialOfferResponse?)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                } else {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            2 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.applySupportConfig(result.data as SupportResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    // Unlike the offers branch, a NetworkError with no data is dropped silently,
                    // so support settings stay unchanged and no dialog appears.
                    if (networkError.data != null) {
                        val successResponse = networkError.data as SupportResponse?
                        activity.applySupportConfig(successResponse)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                } else {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            3 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.handleLiveStreamResponse(result.data as SuccessResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.handleLiveStreamResponse(networkError.data as SuccessResponse?)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                } else {
                    // Here an unmatched result, null included, throws instead of showing a
                    // message.
                    throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val loyaltyModeResponse = response1.data as LoyaltyActivityModeResponse?
                    if (loyaltyModeResponse != null) {
                        // A loyalty response that reports failure still opens LoyaltyActivity; a
                        // null body opens nothing.
                        if (!loyaltyModeResponse.isResponseSuccess()) {
                            activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                        } else {
                            (loyaltyModeResponse.data as LoyaltyActivityDTO?)?.let {
                                // Only the NORMAL mode code leads to AllBalanceActivity. Every
                                // other code routes to LoyaltyActivity, and a successful response
                                // with no DTO starts no screen.
                                if (it.code != LoyaltyMode.NORMAL.type) {
                                    activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                                } else {
                                    activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                                }
                            }
                        }
                    }
                } else {
                    // A network error still opens the balance screen
                    if (response1 is NetworkResult.NetworkError<*>) {
                        activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                        // The early returns give the same Unit as the end of invoke. They skip the
                        // log below, which is written only for null or other unmatched results.
                        return Unit
                    }
                    if (response1 is NetworkResult.Loading<*>) {
                        return Unit
                    }
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                    return Unit
                }
            }
            5 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.handlePurchaseResponse(result.data as PackagePurchaseResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.handlePurchaseResponse(networkError.data as PackagePurchaseResponse?)
                    }
                } else if (!(response1 is NetworkResult.Loading<*>)) {
                    activity.showToast("Error!")
                }
            }
            6 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.showPackageDetail(result.data as PackageDetailResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.showPackageDetail(networkError.data as PackageDetailResponse?)
                    }
                } else if (!(response1 is NetworkResult.Loading<*>)) {
                    activity.showToast("Error!")
                }
            }
            7 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    // Any result other than Success, Loading included, takes the final log line. A
                    // count above zero, or a missing body or data, leaves downloads running.
                    val updateDownloadResponse = response1.data as UpdateDownloadResponse?
                    if (updateDownloadResponse != null) {
                        val updateDownloadData: UpdateDownloadData? = updateDownloadResponse.data
                        if (updateDownloadData != null) {
                            val data = updateDownloadData
                            // Nothing left to download: pause the offline downloads
                            if (data.downloadableCount == 0) {
                                activity.atomYathaDownloadManagerHelper.pauseAll()
                            }
                        } else {
                            "DownloadableCount Null".logInfoWithTag("Main Activity")
                        }
                    } else {
                        "Update Download Null".logInfoWithTag("Main Activity")
                    }
                } else {
                    "Update Offline Download Error".logInfoWithTag("APP_TAG")
                }
            }
            8 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    val response = result.data as HELoginResponse?
                    if (response != null) {
                        val heLoginResponse = response
                        val data = heLoginResponse.data as HELoginDTO?
                        if (data != null) {
                            val heData = data
                            // The in-progress flag is cleared and the banner and loader are hidden
                            // before the user type is checked. This happens for every non-null
                            // DTO, even when the customer record is missing and the branch returns
                            // early. A null body or DTO leaves all three untouched.
                            AppState.heLoginInProgress = false
                            activity.binding.mainContent.heLoginBanner.setVisibility(View.GONE)
                            activity.binding.heLoginLoader.hide()
                            if (heData.isNormalFlowUser) {
                                // Normal-flow users are sent to the login screen with the
                                // activity's referral code and login request type.
                                val intent = MediaIntentHelper.createLoginIntent(activity, null, activity.referralCode, true, activity.loginRequestType, 2)
                                activity.startActivity(intent)
                            } else {
                                val user: LoginVO = heData.customerResponse ?: return Unit
                                // saveUser reports whether the customer record was stored under
                                // the "user" key. On true the register screen opens; otherwise the
                                // response message goes to f_2.H and the activity is recreated.
                                // appContext must be non-null here, because the !! throws
                                // NullPointerException otherwise.
                                if (PreferencesHelper.saveUser(
                                        heData.customerResponse,
                                        PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)"),
                                        "user", user)
                                ) {
                                    MediaIntentHelper.createRegisterIntent(activity).let { intent -> activity.startActivity(intent) }
                                } else {
                                    com.bumptech.glide.f_2.H(activity, heLoginResponse.message)
                                    activity.recreate()
                                }
                            }
                        }
                    }
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    response1.data
                } else if (!(response1 is NetworkResult.Loading<*>)) {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            9 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    activity.showProfile(response1.data as MyProfileResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    // As with support settings, a NetworkError with no data updates nothing and
                    // shows no dialog.
                    if (networkError.data != null) {
                        val successResponse = networkError.data as MyProfileResponse?
                        activity.showProfile(successResponse)
                    }
                } else if (!(response1 is NetworkResult.Loading<*>)) {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            10 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.handleLogoutResponse(result.data as SuccessResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.handleLogoutResponse(networkError.data as SuccessResponse?)
                    }
                } else if (!(response1 is NetworkResult.Loading<*>)) {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            11 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.handleShareResponse(result.data as ShareResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.handleShareResponse(networkError.data as ShareResponse?)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                } else {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
            else -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    // The balance branch also serves every type above 11 or below 0, so an
                    // unlisted type ends here and casts its data to GetBalanceResponse.
                    activity.showBalance(result.data as GetBalanceResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        activity.showBalance(networkError.data as GetBalanceResponse?)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                } else {
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
        }
        // invoke is typed to return Any, so Unit is returned whenever it completes without
        // throwing.
        return Unit
    }
}
