/*
 * Routes each NetworkResult delivered for a SportDetailActivity request to the matching activity
 * method, picked by the branch number fixed at construction. For most branches the pattern is the
 * same: Success passes its data, possibly null, to a handler on the activity. A NetworkError that
 * carries data passes that data to the same handler, and one without data shows a failure dialog
 * built from its message. Loading is ignored everywhere. Branch 0 instead picks a balance screen
 * from the loyalty mode, and branch 3 sends the user to login or registration.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.logErrorWithTag
import android.content.Intent
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.SportDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import app.loyalty.LoyaltyMode
import app.util.PreferencesHelper

/**
 * Handles the NetworkResult callbacks of SportDetailActivity; [branch] selects which request's result is handled.
 */
class SportDetailCallback(val activity: SportDetailActivity, val branch: Int) : (Any?) -> Unit {
    /**
     * Every branch ends in a return, so only one block runs per call; a branch value outside 0 to
     * 9 falls through to the watch-later-added handling at the end.
     */
    override fun invoke(input: Any?) {
        val activity = activity
        // The cast is unchecked, so an input that is null or not a NetworkResult throws here
        // before any branch runs.
        val value = input as NetworkResult<*>
        // Branch 0 handles the loyalty-mode lookup and decides which balance screen to open.
        if (branch == 0) {
            if (value is NetworkResult.Success<*>) {
                // A null payload, or a successful response whose data is null, ends the branch
                // without opening any screen.
                val data = value.data as LoyaltyActivityModeResponse?
                if (data != null) {
                    if (data.isResponseSuccess()) {
                        val activityDTO = data.data
                        if (activityDTO != null) {
                            // For example, a code equal to LoyaltyMode.NORMAL.type opens
                            // AllBalanceActivity, and any other code opens LoyaltyActivity.
                            if (activityDTO.code == LoyaltyMode.NORMAL.type) {
                                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                            } else {
                                activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                            }
                        }
                    } else {
                        // A response not marked successful falls back to AllBalanceActivity and
                        // then logs the error under APP_TAG.
                        activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                        "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                    }
                }
            } else if (value is NetworkResult.NetworkError<*>) {
                // A network error also falls back to AllBalanceActivity but logs nothing; only
                // results that are not Success, NetworkError or Loading take the log-only path
                // below.
                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
            } else if (value !is NetworkResult.Loading<*>) {
                "Loyalty Mode Error".logErrorWithTag("APP_TAG")
            }
            return
        }
        // Branch 1 handles the result of removing an item from watch later.
        if (branch == 1) {
            if (value is NetworkResult.Success<*>) {
                activity.handleWatchLaterRemoved(value.data as SuccessResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    // The error payload is cast to the non-null type, so payload data of another
                    // type throws ClassCastException instead of reaching the handler.
                    activity.handleWatchLaterRemoved(data as SuccessResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                // A result subtype other than Success, NetworkError or Loading throws here, while
                // branches 2 and 4 show an "Error!" toast in the same case.
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Branch 2 handles the result of a package purchase.
        if (branch == 2) {
            if (value is NetworkResult.Success<*>) {
                activity.handlePurchaseResponse(value.data as PackagePurchaseResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.handlePurchaseResponse(data as PackagePurchaseResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                activity.showToast("Error!")
            }
            return
        }
        // Branch 3 handles the login check: normal-flow users go to the login screen, and other
        // users have their customer record stored before moving on.
        if (branch == 3) {
            val currentActivity = activity
            if (value is NetworkResult.Success<*>) {
                // A null response or null login data ends the branch with no action.
                val loginResponse = value.data as HELoginResponse?
                if (loginResponse != null) {
                    val loginDTO = loginResponse.data
                    if (loginDTO != null) {
                        if (loginDTO.isNormalFlowUser) {
                            val loginHost = currentActivity
                            // The login intent carries this activity's loginIntentFlag along with
                            // fixed arguments, and the return ends the call.
                            loginHost.startActivity(
                                MediaIntentHelper.createLoginIntent(
                                    loginHost,
                                    null,
                                    true,
                                    loginHost.loginIntentFlag,
                                    0,
                                    18
                                )
                            )
                            return
                        } else {
                            val customerResponse = loginDTO.customerResponse
                            // Without a customer record there is nothing to store, so the user is
                            // left on this screen.
                            if (customerResponse == null) {
                                return
                            }
                            // The preferences are opened through PreferencesHelper under a fixed
                            // name with mode 0, so every caller using this name reads the same
                            // store.
                            val sharedPreferences = PreferencesHelper.openPreferences(
                                appContext!!,
                                "@Tom!@#Y@Th@",
                                0,
                                "getSharedPreferences(...)"
                            )
                            // The boolean from storeUser decides the path: true opens the
                            // registration screen, and false recreates this activity.
                            if (PreferencesHelper.storeUser(customerResponse, sharedPreferences, "user", customerResponse)) {
                                val registerHost = currentActivity
                                registerHost.startActivity(MediaIntentHelper.createRegisterIntent(registerHost))
                            } else {
                                currentActivity.recreate()
                            }
                        }
                    }
                }
            } else if (value is NetworkResult.NetworkError<*>) {
                // After a network error this branch neither changes screen nor shows a message.
                value.data
            } else if (value !is NetworkResult.Loading<*>) {
                currentActivity.showToast("Error!")
            }
            return
        }
        // Branch 4 loads package details into the activity.
        if (branch == 4) {
            if (value is NetworkResult.Success<*>) {
                activity.showPackageDetail(value.data as PackageDetailResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.showPackageDetail(data as PackageDetailResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                activity.showToast("Error!")
            }
            return
        }
        // Branch 5 binds the sport detail content to the activity.
        if (branch == 5) {
            if (value is NetworkResult.Success<*>) {
                activity.bindSportDetail(value.data as SportDetailResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.bindSportDetail(data as SportDetailResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                // As in branch 1, an unexpected result subtype throws rather than showing a toast.
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Branch 6 handles the result of a share request.
        if (branch == 6) {
            if (value is NetworkResult.Success<*>) {
                activity.handleShareResponse(value.data as MovieShareResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.handleShareResponse(data as MovieShareResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Branch 7 handles the performance response.
        if (branch == 7) {
            if (value is NetworkResult.Success<*>) {
                activity.handlePerformanceResponse(value.data as SuccessResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.handlePerformanceResponse(data as SuccessResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Branch 8 handles a favourite result and branch 9 handles a favourite update; both follow
        // the same success, error and loading pattern.
        if (branch == 8) {
            if (value is NetworkResult.Success<*>) {
                activity.handleFavouriteResult(value.data as SuccessResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.handleFavouriteResult(data as SuccessResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                throw NoWhenBranchMatchedException()
            }
            return
        }
        if (branch == 9) {
            if (value is NetworkResult.Success<*>) {
                activity.handleFavouriteUpdate(value.data as SuccessResponse?)
            } else if (value is NetworkResult.NetworkError<*>) {
                val data = value.data
                if (data == null) {
                    activity.showFailureDialog("${value.message}", "")
                } else {
                    activity.handleFavouriteUpdate(data as SuccessResponse)
                }
            } else {
                if (value is NetworkResult.Loading<*>) {
                    return
                }
                throw NoWhenBranchMatchedException()
            }
            return
        }
        // Any branch other than 0 to 9 handles adding an item to watch later, with the same rules
        // as the numbered branches.
        if (value is NetworkResult.Success<*>) {
            activity.handleWatchLaterAdded(value.data as WatchLaterResponse?)
            return
        }
        if (value is NetworkResult.NetworkError<*>) {
            val data = value.data
            if (data == null) {
                activity.showFailureDialog("${value.message}", "")
                return
            } else {
                // As in the other branches, error data that is not a WatchLaterResponse throws on
                // this non-null cast.
                activity.handleWatchLaterAdded(data as WatchLaterResponse)
                return
            }
        }
        // Loading returns quietly, and any other result subtype throws.
        if (value !is NetworkResult.Loading<*>) {
            throw NoWhenBranchMatchedException()
        }
        return
    }

}
