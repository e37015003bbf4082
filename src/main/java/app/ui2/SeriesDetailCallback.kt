/*
 * Routes each network result seen by the series detail screen to the right handling on that
 * activity. The fixed index given at construction says which request the result belongs to. For
 * every index a Loading result calls initData. Success and NetworkError results call initViews and
 * then a response handler or a failure dialog. In most cases an error that still carries a body
 * goes to the same handler as a success. A few indices do more here: storing a CDN session and
 * starting playback, showing purchase dialogs by error code, opening a loyalty or balance screen,
 * and saving a header-login customer before opening login or registration.
 */
package app.ui2

import android.content.Intent
import android.widget.Toast
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SeriesDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import com.lorrovia.yatha.network.response.cdn.CDNTokenData
import com.lorrovia.yatha.network.response.cdn.CDNTokenResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.saveUser
import com.bumptech.glide.setCdnSessionId
import com.bumptech.glide.setGuestSessionEndTime
import com.bumptech.glide.user
import com.bumptech.glide.f_2
import app.util.PreferencesHelper
import app.ui3.SubscriptionDialogs.showAlreadySubscribedDialog
import app.ui3.SubscriptionDialogs.showClosableMessageDialog
import app.ui3.SubscriptionDialogs.showLowBalanceDialog
import app.loyalty.LoyaltyMode
import app.callbacks2.ExclusivePaymentSheet

/**
 * Handles the network results observed by [SeriesDetailActivity]; [caseIndex] selects the request.
 */
class SeriesDetailCallback(
    private val activity: SeriesDetailActivity,
    private val caseIndex: Int
) : (Any?) -> Any {

    /**
     * Casts the argument with a non-null cast, so null or any value that is not a NetworkResult
     * throws before any branch runs. Each branch acts only through the activity and the stored
     * index. The returned value is always Unit, whether the method reaches the end or leaves
     * early.
     */
    override fun invoke(networkResult: Any?): Any {
        // The cast is on the star-projected type, so result.data is Any? and each branch must cast
        // it again to its own response class.
        val result = networkResult as NetworkResult<*>
        // Indices 0 to 15 have their own branches. Any other value, negative ones included,
        // reaches the else branch, which treats the data as a MoviePlayResponse.
        when (caseIndex) {
                0 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            // A nullable cast: a null body passes and is handled below, but a
                            // non-null body of another class throws ClassCastException.
                            val body = result.data as CDNTokenResponse?
                            activity.initViews()
                            // initViews has already run, so an empty body still restores the views
                            // before the early return.
                            if (body == null) return Unit

                            if (body.isResponseSuccess()) {
                                // The payload is cast separately, so a successful response with no
                                // data skips storage and playback without an error.
                                val data = body.data as CDNTokenData?
                                if (data != null) {
                                    // The non-empty check on the stored profile's sessionId picks
                                    // the storage. When it is non-empty, the new CDN session id
                                    // and end time replace the profile's values and are saved with
                                    // saveUser. When it is empty, they go to the separate setters
                                    // instead, and the profile is left unchanged.
                                    val profile = user
                                    if (profile.sessionId.isNotEmpty()) {
                                        profile.sessionEndTime = data.sessionEndTime
                                        profile.sessionId = data.cdnSessionId
                                        saveUser(profile)
                                    } else {
                                        setCdnSessionId(data.cdnSessionId)
                                        setGuestSessionEndTime(data.sessionEndTime)
                                    }
                                    // The profile is read again below, not reused, so the check
                                    // sees what was just saved. No play request is sent if movieId
                                    // or selectedEpisode is null. Example: a stored sessionId of
                                    // "abc" is replaced by the new cdnSessionId, the re-read
                                    // profile is non-empty, and the request carries that new id
                                    // and end time.
                                    activity.movieId?.toInt()?.let { movieId ->
                                        val profileNew = user
                                        if (profileNew.sessionId.isNotEmpty()) {
                                            activity.selectedEpisode?.let {
                                                // The request pairs the series' movieId with the
                                                // selected episode's id, plus the session id and end
                                                // time just stored.
                                                activity.playWatchViewModel.playWatch(
                                                    PlayWatchRequest(
                                                        movieId,
                                                        it.id,
                                                        profileNew.sessionId,
                                                        profileNew.sessionEndTime
                                                    )
                                                )
                                            }
                                        } else {
                                            // This path reads back the values written through
                                            // setCdnSessionId and setGuestSessionEndTime a few
                                            // lines above, so those two setters must run before
                                            // this request is built.
                                            activity.selectedEpisode?.let {
                                                activity.playWatchViewModel.playWatch(
                                                    PlayWatchRequest(
                                                        movieId,
                                                        it.id,
                                                        getCdnSessionId(),
                                                        getGuestSessionEndTime()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The condition is false both for a null list and for an empty
                                // one. When it is true, only the first error's code and message
                                // reach handleApiError; any further errors are ignored.
                                if (body.errors?.isEmpty() == false) {
                                    activity.handleApiError(
                                        body.errors!![0].code,
                                        body.errors!![0].message,
                                        ""
                                    )
                                } else if (body.code == "2002") {
                                    // Code "2002" with no error list opens the subscribe dialog
                                    // with the body's message instead of a toast.
                                    activity.showSubscribeDialog(body.message)
                                } else {
                                    // Any other unsuccessful response with no error list just
                                    // shows its message as a short toast.
                                    Toast.makeText(
                                        activity,
                                        body.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // Only an error without a body is handled here. In this case an error
                            // that carries a body does nothing at all, not even initViews.
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            }
                        }

                        is NetworkResult.Loading -> {
                            // While picture-in-picture is active, loading only logs, so initData
                            // is not called and the loading state is not shown in the small
                            // window.
                            if (activity.pipModeActive) {
                                "Pip Mode Loading".logInfoWithTag("APP_TAG")
                            } else {
                                activity.initData()
                            }
                        }
                    }
                }

                // Movie share: success and error-with-body both go to handleMovieShareResponse. An
                // error without a body restores the views and shows the failure dialog with the
                // result's message.
                1 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            // The cast here is non-null, so a Success with null data throws
                            // instead of reaching the handler.
                            activity.handleMovieShareResponse(result.data as MovieShareResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleMovieShareResponse(result.data as MovieShareResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Adding to watch later follows the same pattern, handing the body to
                // handleWatchLaterAddResponse.
                2 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleWatchLaterAddResponse(result.data as WatchLaterResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleWatchLaterAddResponse(result.data as WatchLaterResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Removing from watch later follows the same pattern, but the body is a plain
                // SuccessResponse.
                3 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleWatchLaterRemoveResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleWatchLaterRemoveResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Content performance: the only case that changes a flag on the activity before
                // handing off the body.
                4 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            // performancePending is cleared only on Success; a NetworkError, with
                            // or without a body, leaves it as it was.
                            activity.performancePending = false
                            activity.handleContentPerformanceResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            // Unlike most cases, initViews runs before the body check, so it runs
                            // even when the error carries a body.
                            activity.initViews()
                            if (result.data == null) {
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleContentPerformanceResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Subscription result: a success or an error with a body goes to
                // handleSubscriptionSuccessResponse.
                5 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleSubscriptionSuccessResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleSubscriptionSuccessResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // OTP request: the body is a ResendOTPResponse in both the success and the
                // error-with-body paths.
                6 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleOtpResponse(result.data as ResendOTPResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleOtpResponse(result.data as ResendOTPResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Download request follows the same pattern with a SuccessResponse body.
                7 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleDownloadResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleDownloadResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Exclusive purchase: the result decides whether to close the payment sheet and
                // reload, or to show a dialog chosen by the first error code.
                8 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            // Views are restored before the null check, so a missing body still
                            // clears the loading state.
                            activity.initViews()
                            val body = result.data as SuccessResponse?
                            if (body == null) return Unit

                            if (body.isResponseSuccess()) {
                                // Looks up the sheet by the "exclusive" tag. The is-check skips
                                // the dismiss when no fragment, or another kind of fragment, has
                                // that tag.
                                val paymentSheetFragment =
                                    activity.supportFragmentManager.findFragmentByTag("exclusive")
                                // dismissAllowingStateLoss does not throw if the activity has
                                // already saved its state, so the sheet can close even when the
                                // result arrives late.
                                if (paymentSheetFragment is ExclusivePaymentSheet) paymentSheetFragment.dismissAllowingStateLoss()
                                // dataBound is reset before loadSeriesDetail runs, so the activity
                                // sees the detail as not yet bound when the reload starts.
                                activity.dataBound = false
                                activity.loadSeriesDetail()
                                // Reads the same result data again under a second name; the checks
                                // below run on that reference.
                                val subscription = result.data as SuccessResponse?
                                activity.initViews()
                                if (subscription == null) return Unit

                                if (subscription.isResponseSuccess()) {
                                    // The flag is set before the dialog opens. Closing the dialog
                                    // runs SeriesDetailSupplier with index 11.
                                    activity.subscriptionSuccessful = true
                                    val message = activity.getString(R.string.str_subscription_success)
                                    showClosableMessageDialog(
                                        activity,
                                        activity,
                                        message,
                                        { SeriesDetailSupplier(activity, 11).invoke() }
                                    )
                                } else if (subscription.errors?.isEmpty() == false) {
                                    // Error code "2072" opens the low balance dialog, with
                                    // mainBalance passed as it is. Every other first error code
                                    // goes to handleApiError.
                                    if (subscription.errors!![0].code == "2072") {
                                        showLowBalanceDialog(
                                            activity,
                                            activity,
                                            subscription.mainBalance
                                        )
                                    } else {
                                        activity.handleApiError(
                                            subscription.errors!![0].code,
                                            subscription.errors!![0].message,
                                            ""
                                        )
                                    }
                                } else if (subscription.code == "2002") {
                                    // Code "2002" opens the subscribe dialog, as in the CDN token
                                    // case.
                                    activity.showSubscribeDialog(subscription.message)
                                } else {
                                    // With no errors and no "2002" code, the message is passed to
                                    // f_2.H.
                                    f_2.H(activity, subscription.message)
                                }
                            } else {
                                // For a failed purchase, the first error code picks one of four
                                // dialogs. Each of those branches returns at once, so
                                // handleApiError runs only for codes not listed.
                                if (body.errors?.isEmpty() == false) {
                                    when (body.errors!![0].code) {
                                        "2072" -> {
                                            // Here mainBalance is turned into a String before it
                                            // is passed, unlike the success branch, which passes
                                            // it directly.
                                            showLowBalanceDialog(
                                                activity,
                                                activity,
                                                body.mainBalance.toString()
                                            )
                                            return Unit
                                        }

                                        "6007" -> {
                                            // Code "6007" shows the already-subscribed dialog with
                                            // the body's emptyTitle and emptyMessage and an action
                                            // that does nothing.
                                            showAlreadySubscribedDialog(
                                                activity,
                                                activity,
                                                body.emptyTitle,
                                                body.emptyMessage,
                                                {}
                                            )
                                            return Unit
                                        }

                                        "6006" -> {
                                            // Code "6006" shows the same dialog, but its action
                                            // runs SeriesDetailSupplier with index 10.
                                            showAlreadySubscribedDialog(
                                                activity,
                                                activity,
                                                body.emptyTitle,
                                                body.emptyMessage,
                                                { SeriesDetailSupplier(
                                                    activity,
                                                    10
                                                ).invoke() }
                                            )
                                            return Unit
                                        }

                                        "2075" -> {
                                            // Code "2075" shows the dialog with a no-op action, as
                                            // for "6007".
                                            showAlreadySubscribedDialog(
                                                activity,
                                                activity,
                                                body.emptyTitle,
                                                body.emptyMessage,
                                                {}
                                            )
                                            return Unit
                                        }
                                    }
                                    // Reached only when the first code is none of the four above,
                                    // for example "1001", which falls through the when with no
                                    // match.
                                    activity.handleApiError(
                                        body.errors!![0].code,
                                        body.errors!![0].message,
                                        ""
                                    )
                                } else {
                                    // A failed response with no error list passes its message to
                                    // f_2.H.
                                    f_2.H(activity, body.message)
                                }
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // No failure dialog is shown for this request. An error with no body
                            // only restores the views, and an error with a body is ignored.
                            if (result.data == null) {
                                activity.initViews()
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                        else -> activity.showToast("Error!")
                    }
                }

                // Loyalty mode check: the result decides which screen opens next.
                9 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            // initViews runs before the null check, so the views are restored even
                            // with no body.
                            val body = result.data as LoyaltyActivityModeResponse?
                            activity.initViews()
                            if (body == null) return Unit

                            if (body.isResponseSuccess()) {
                                val data = body.data as LoyaltyActivityDTO?
                                if (data == null) return Unit

                                // Only a code equal to LoyaltyMode.NORMAL.type stays on this
                                // screen and opens the episode. Any other code, including an
                                // unknown one, starts LoyaltyActivity.
                                if (data.code == LoyaltyMode.NORMAL.type) {
                                    activity.openEpisodeFromAnalytics()
                                } else {
                                    activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                                }
                            } else {
                                // An unsuccessful response and any network error both start
                                // AllBalanceActivity. Only the unsuccessful response also logs an
                                // error.
                                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                                "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                            }
                        }

                        is NetworkResult.NetworkError -> {
                            // The network error branch opens AllBalanceActivity whether or not the
                            // error carries a body.
                            activity.initViews()
                            activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                        }

                        is NetworkResult.Loading -> activity.initData()
                        else -> {
                            "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                        }
                    }
                }

                // Header login is handled with an if-chain instead of a when, but it follows the
                // same Success, NetworkError, Loading, other order.
                10 -> {
                    if (result is NetworkResult.Success<*>) {
                        // Views are restored before the two null checks, so a missing body or
                        // payload still ends the loading state.
                        activity.initViews()
                        val body = result.data as HELoginResponse?
                        if (body == null) return Unit

                        val data = body.data as HELoginDTO?
                        if (data == null) return Unit

                        // A normal-flow user is sent to the login screen, starting at the welcome
                        // step with the session marked pending, and nothing is saved here.
                        if (data.isNormalFlowUser) {
                            activity.startActivity(
                                MediaIntentHelper.createLoginIntentStartingWelcomeAndMarkingSessionPending(
                                    activity,
                                    startWelcome = true,
                                    markSessionPending = true
                                )
                            )
                        } else {
                            // With no customer record there is nothing to save or open, so the
                            // method returns.
                            val loginVO = data.customerResponse
                            if (loginVO == null) return Unit

                            // Stores the customer under "user"; true means a new user who still has to register
                            val isSaved = data.customerResponse?.let {
                                // appContext is non-null asserted and throws if it is null. Mode 0
                                // is Context.MODE_PRIVATE. The customer record is passed both as
                                // the let receiver and as loginVO.
                                PreferencesHelper.saveNewUser(
                                    it,
                                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0),
                                    "user",
                                    loginVO
                                )
                            }
                            // isSaved is null only if customerResponse is null here; comparing
                            // with true treats null like false. Only true opens registration;
                            // otherwise the screen logs and passes the message to f_2.H.
                            if (isSaved == true) {
                                activity.startActivity(
                                    MediaIntentHelper.createRegisterIntent(
                                        activity
                                    )
                                )
                            } else {
                                "Old User".logInfoWithTag("SeriesDetailActivity")
                                f_2.H(
                                    activity,
                                    body.message
                                )
                            }
                        }
                    } else if (result is NetworkResult.NetworkError) {
                        // An error with a body is ignored here, as in the exclusive purchase case.
                        if (result.data == null) {
                            activity.initViews()
                        }
                    } else if (result is NetworkResult.Loading) {
                        // Loading shows the loading state like every other index.
                        activity.initData()
                    } else {
                        // Any other result kind shows a generic "Error!" toast.
                        activity.showToast("Error!")
                    }
                }

                // Package purchase: a success or an error with a body goes to
                // handlePackagePurchaseResponse.
                11 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handlePackagePurchaseResponse(result.data as PackagePurchaseResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handlePackagePurchaseResponse(result.data as PackagePurchaseResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                        else -> activity.showToast("Error!")
                    }
                }

                // Package detail: as with content performance, initViews runs before the body
                // check on error.
                12 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handlePackageDetailResponse(result.data as PackageDetailResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            activity.initViews()
                            if (result.data == null) {
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handlePackageDetailResponse(result.data as PackageDetailResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                        else -> activity.showToast("Error!")
                    }
                }

                // Series detail: the body goes to handleSeriesDetailResponse on success or on an
                // error that carries it.
                13 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleSeriesDetailResponse(result.data as SeriesDetailResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleSeriesDetailResponse(result.data as SeriesDetailResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Favourite status: the body is a plain SuccessResponse for
                // handleFavouriteResponse.
                14 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleFavouriteResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleFavouriteResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                // Favourite update follows the same pattern, with handleFavouriteUpdateResponse.
                15 -> {
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleFavouriteUpdateResponse(result.data as SuccessResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleFavouriteUpdateResponse(result.data as SuccessResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }

                else -> {
                    // Movie play is the fallback for every index not listed above, so an
                    // unexpected index is handled as a play response.
                    when (result) {
                        is NetworkResult.Success -> {
                            activity.handleMoviePlayResponse(result.data as MoviePlayResponse)
                        }

                        is NetworkResult.NetworkError -> {
                            if (result.data == null) {
                                activity.initViews()
                                activity.showFailureDialog("${result.message}", "")
                            } else {
                                activity.handleMoviePlayResponse(result.data as MoviePlayResponse)
                            }
                        }

                        is NetworkResult.Loading -> activity.initData()
                    }
                }
            }

        // Reached after every branch that did not already leave early.
        return Unit
    }
}
