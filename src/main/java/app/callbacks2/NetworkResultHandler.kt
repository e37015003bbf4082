/*
 * Reacts to NetworkResult emissions for a BaseMainFragment, and kind selects the flow. Kind 0 is a
 * loyalty mode lookup that opens a balance or loyalty screen, 1 is package detail, 2 is package
 * purchase, and anything else is share. In flows 1, 2 and share, Loading shows the loader and
 * Success hands data to the fragment's handler. NetworkError shows a fail sheet, or passes its
 * data to that same handler when data is present. Any other result shows an "Error!" toast. The
 * argument must be a NetworkResult, or the first cast throws ClassCastException.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import app.loyalty.LoyaltyMode
import kotlin.jvm.functions.Function1
import com.bumptech.glide.logErrorWithTag

class NetworkResultHandler(val fragment: BaseMainFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(result: Any?) {
        val networkResult = result as NetworkResult<*>
        when (kind) {
            0 -> {
                if (networkResult is NetworkResult.Success<*>) {
                    // The response is cast as nullable, so a Success with null data sets up views
                    // and then navigates nowhere.
                    val response = networkResult.data as LoyaltyActivityModeResponse?
                    fragment.setupViews()
                    if (response != null) {
                        if (response.isResponseSuccess()) {
                            val dto = response.data as LoyaltyActivityDTO?
                            if (dto != null) {
                                // Only a code equal to LoyaltyMode.NORMAL.type opens
                                // AllBalanceActivity, and any other code opens LoyaltyActivity. A
                                // null dto opens neither.
                                if (dto.code == LoyaltyMode.NORMAL.type) {
                                    // requireContext throws IllegalStateException if the fragment
                                    // is no longer attached when the result arrives.
                                    val context = fragment.requireContext()
                                    fragment.startActivity(Intent(context, AllBalanceActivity::class.java))
                                } else {
                                    val context = fragment.requireContext()
                                    fragment.startActivity(Intent(context, LoyaltyActivity::class.java))
                                }
                            }
                        } else {
                            // An unsuccessful response still falls back to AllBalanceActivity and
                            // also logs the mode error under APP_TAG.
                            val context = fragment.requireContext()
                            fragment.startActivity(Intent(context, AllBalanceActivity::class.java))
                            "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                        }
                    }
                } else if (networkResult is NetworkResult.NetworkError<*>) {
                    // A network error also lands on AllBalanceActivity, after setting up views,
                    // but without logging.
                    fragment.setupViews()
                    val context = fragment.requireContext()
                    fragment.startActivity(Intent(context, AllBalanceActivity::class.java))
                } else if (networkResult is NetworkResult.Loading<*>) {
                    // In the loyalty flow, Loading attaches listeners instead of showing a loader.
                    fragment.setupListeners()
                } else {
                    "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }
            }
            1 -> {
                if (networkResult is NetworkResult.Success<*>) {
                    fragment.handlePackageDetail(networkResult.data as PackageDetailResponse?)
                } else if (networkResult is NetworkResult.NetworkError<*>) {
                    val networkError = networkResult as NetworkResult.NetworkError<*>
                    // With no error body, the fail sheet shows the message. A null message becomes
                    // the text "null", because toString on a null reference returns that string.
                    if (networkError.data == null) {
                        fragment.dismissLoading()
                        fragment.showFailSheet(networkError.message.toString())
                    } else {
                        // An error that carries a body goes to the same handler as Success, so
                        // handlePackageDetail must cope with error payloads.
                        fragment.handlePackageDetail(networkError.data as PackageDetailResponse?)
                    }
                } else if (networkResult is NetworkResult.Loading<*>) {
                    fragment.showLoading()
                } else {
                    fragment.showToast("Error!")
                }
            }
            2 -> {
                if (networkResult is NetworkResult.Success<*>) {
                    fragment.handlePackagePurchase(networkResult.data as PackagePurchaseResponse?)
                } else if (networkResult is NetworkResult.NetworkError<*>) {
                    val networkError = networkResult as NetworkResult.NetworkError<*>
                    // Same split as the package detail branch: no body shows the fail sheet, and a
                    // body goes to handlePackagePurchase.
                    if (networkError.data == null) {
                        fragment.dismissLoading()
                        fragment.showFailSheet(networkError.message.toString())
                    } else {
                        fragment.handlePackagePurchase(networkError.data as PackagePurchaseResponse?)
                    }
                } else if (networkResult is NetworkResult.Loading<*>) {
                    fragment.showLoading()
                } else {
                    fragment.showToast("Error!")
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2, for example 3 or -1, is treated as a share
                // request.
                if (networkResult is NetworkResult.Success<*>) {
                    fragment.handleShareResponse(networkResult.data as ShareResponse?)
                } else if (networkResult is NetworkResult.NetworkError<*>) {
                    val networkError = networkResult as NetworkResult.NetworkError<*>
                    if (networkError.data == null) {
                        fragment.dismissLoading()
                        fragment.showFailSheet(networkError.message.toString())
                    } else {
                        fragment.handleShareResponse(networkError.data as ShareResponse?)
                    }
                } else if (networkResult is NetworkResult.Loading<*>) {
                    fragment.showLoading()
                } else {
                    fragment.showToast("Error!")
                }
            }
        }
    }
}
