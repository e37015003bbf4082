/*
 * Turns each NetworkResult emitted for a MovieDetailActivity request into view refreshes, dialogs,
 * stored session data or navigation. One instance serves one request kind. That kind is fixed at
 * construction, and because the class is an (Any?) -> Unit function, invoke picks the branch for
 * that kind on every call. In most branches, Loading calls initData and Success hands the typed
 * body to a matching activity callback. NetworkError either forwards its body to that same
 * callback or, with no body, calls initViews and shows a failure dialog. Kind 0 runs the
 * post-subscription dialogs, kind 5 stores a CDN session and starts playWatch, kind 9 routes after
 * a login lookup, and kind 10 picks playback or a loyalty screen.
 */
package app.ui2

import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.saveUser
import com.bumptech.glide.setCdnSessionId
import com.bumptech.glide.setGuestSessionEndTime
import com.bumptech.glide.user
import android.content.Intent
import app.callbacks2.ExclusivePaymentSheet
import app.loyalty.LoyaltyMode
import app.util.PreferencesHelper
import app.ui3.SubscriptionDialogs.showAlreadySubscribedDialog
import app.ui3.SubscriptionDialogs.showClosableMessageDialog
import app.ui3.SubscriptionDialogs.showLowBalanceDialog
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.MovieDetailResponse
import com.lorrovia.yatha.network.response.MoviePlayResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterResponse
import com.lorrovia.yatha.network.response.cdn.CDNTokenResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse

/**
 * Handles [NetworkResult] updates for [MovieDetailActivity]; [kind] selects
 * which request's result is being handled.
 */
class MovieDetailResultHandler(
    private val activity: MovieDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Only a non-null NetworkResult is accepted: the cast at the top of every branch throws for
     * null or for any other type. Each data cast also throws if the body is not the response type
     * that the kind expects. The handler keeps no state of its own between calls; the only lasting
     * effects are the activity fields, stored user or session values and screens that the branches
     * set or start.
     */
    override fun invoke(value: Any?) {
        val activity = activity
        // Declared once and assigned in every branch, so each kind, the else branch included, runs
        // the same cast before its own when.
        val result: NetworkResult<*>
        // The kind picks the request type. For example, kind 13 with a Success calls
        // onMovieDetailResponse, while a kind of 16 or -1 falls to the else branch and reaches
        // onFavouriteFallbackResponse.
        when (kind) {
            0 -> { result = value as NetworkResult<*>

            when (result) {
                is NetworkResult.Success -> {
                    // initViews runs before the body is read, so the views refresh even when a
                    // Success arrives with a null body.
                    activity.initViews()
                    val body = result.data as SuccessResponse?
                    body?.let {
                        // On a successful body the order matters: dismiss the payment sheet, clear
                        // isDataBound, request fresh detail, then show the success dialog.
                        if (it.isResponseSuccess()) {
                            // The fragment is looked up by the tag "exclusive" and dismissed only
                            // if it is an ExclusivePaymentSheet. dismissAllowingStateLoss lets the
                            // dismissal go through even after the activity has saved its state,
                            // where a plain dismiss would throw.
                            val bottomSheet = activity.supportFragmentManager
                                .findFragmentByTag("exclusive")
                            if (bottomSheet is ExclusivePaymentSheet) {
                                bottomSheet.dismissAllowingStateLoss()
                            }
                            // The flag is set to false before fetchMovieDetail is called, so it is
                            // already false when the new detail request is made.
                            activity.isDataBound = false // reset flag here
                            activity.fetchMovieDetail()

                            // The same body is cast again here, and initViews runs a second time
                            // after the detail fetch has started.
                            val response = result.data as SuccessResponse?
                            activity.initViews()
                            response?.let {
                                if (it.isResponseSuccess()) {
                                    // subscriptionSuccess is set before the dialog opens, so it is
                                    // already true while the dialog is showing.
                                    activity.subscriptionSuccess = true
                                    val str = activity.getString(R.string.str_subscription_success)
                                    // The dialog shows the str_subscription_success text. Its
                                    // close action sets refreshMainHome to true (skipped if
                                    // refreshMainHome is null) and calls fetchMovieDetail again,
                                    // which adds a second fetch to the one made above.
                                    showClosableMessageDialog(
                                        activity,
                                        activity, str,
                                        {
                                            activity.refreshMainHome?.setValue(true)
                                            activity.fetchMovieDetail()
                                        }
                                    )

                                } else {
                                    val errorList = it.errors
                                    if (!errorList.isNullOrEmpty()) {
                                        // Only the first error is examined, and a null first entry
                                        // throws at the !!. Code "2072" opens the low-balance
                                        // dialog with mainBalance passed as is. Any other code
                                        // goes to handleApiError with an empty third argument.
                                        if (errorList.first()!!.code == "2072") {
                                            val balance = it.mainBalance
                                            showLowBalanceDialog(activity, activity, balance)
                                        } else {
                                            activity.handleApiError(
                                                errorList.first()!!.code,
                                                errorList.first()!!.message,
                                                ""
                                            )
                                        }
                                    } else if (it.code == "2002") {
                                        // With no error list, a top-level code "2002" opens the
                                        // subscribe dialog with the response message. Any other
                                        // case passes the message to f_2.H.
                                        activity.showSubscribeDialog(it.message)
                                    } else {
                                        com.bumptech.glide.f_2.H(
                                            activity,
                                            it.message
                                        )
                                    }
                                }
                            }

                        } else {
                            // --- API Error ---
                            val errorList = it.errors
                            // Only the first error decides the reaction; later entries are
                            // ignored, and a null first entry throws at the !!.
                            if (!errorList.isNullOrEmpty()) {
                                when (errorList.first()!!.code) {
                                    "2072" -> {
                                        // Here mainBalance is converted to a String before it
                                        // reaches the low-balance dialog.
                                        val balance = it.mainBalance.toString()
                                        showLowBalanceDialog(activity, activity, balance)
                                    }

                                    "6006" -> {
                                        // Code "6006" opens the already-subscribed dialog with the
                                        // body's emptyTitle and emptyMessage. The action it is
                                        // given calls requestExclusiveUpgrade, so that dialog can
                                        // lead to a further request.
                                        showAlreadySubscribedDialog(
                                            activity, activity,
                                            it.emptyTitle,
                                            it.emptyMessage,
                                            {
                                                activity.requestExclusiveUpgrade()
                                            }
                                        )
                                    }

                                    "6007" -> {
                                        // Code "6007" opens the same dialog with an empty action,
                                        // so nothing else follows from it.
                                        showAlreadySubscribedDialog(
                                            activity, activity,
                                            it.emptyTitle,
                                            it.emptyMessage,
                                            {}
                                        )
                                    }

                                    "2075" -> {
                                        // Code "2075" is handled exactly like "6007": same dialog,
                                        // same title and message fields, and an empty action.
                                        showAlreadySubscribedDialog(
                                            activity, activity,
                                            it.emptyTitle,
                                            it.emptyMessage,
                                            {}
                                        )
                                    }

                                    else -> {
                                        // Any other first code goes to handleApiError with the
                                        // code, the message and an empty third argument.
                                        activity.handleApiError(
                                            errorList.first()!!.code,
                                            errorList.first()!!.message, ""
                                        )
                                    }
                                }
                            } else {
                                // An unsuccessful body with no error list passes only its message
                                // on to f_2.H.
                                com.bumptech.glide.f_2.H(activity, it.message)
                            }
                        }
                    }
                }

                is NetworkResult.NetworkError -> {
                    // A network error always refreshes the views. When it carries a body, the
                    // body's message is passed on as well.
                    val data = result.data as SuccessResponse?
                    activity.initViews()
                    if (data != null) {
                        com.bumptech.glide.f_2.H(activity, data.message)
                    }
                }

                is NetworkResult.Loading -> activity.initData()
                else -> activity.showToast("Error!")
            }
        }
            // Kind 1 handles share results. A NetworkError that still carries a MovieShareResponse
            // goes to onMovieShareResponse just as a Success does, so that callback receives error
            // bodies too. Any result that is none of the three listed types is ignored.
            1 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onMovieShareResponse(result.data as MovieShareResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as MovieShareResponse?
                        if (data == null) {
                            activity.initViews()
                            // Only the bodiless path calls initViews here. When a body is present,
                            // the callback gets it and this branch does no view refresh of its
                            // own.
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onMovieShareResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 2 handles adding to watch later, following the kind 1 pattern with a
            // WatchLaterResponse body. An error body goes to onWatchLaterAdded, and only a
            // bodiless error shows the failure dialog.
            2 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        activity.onWatchLaterAdded(result.data as WatchLaterResponse?)
                    }
                    is NetworkResult.NetworkError -> {
                        val data = result.data as WatchLaterResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onWatchLaterAdded(data)
                        }
                    }
                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 3 handles removal from watch later with a SuccessResponse body. Success and an
            // error with a body both reach onWatchLaterRemoved.
            3 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onWatchLaterRemoved(result.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as SuccessResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onWatchLaterRemoved(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 4 handles the content performance result. Unlike the neighbouring kinds, its
            // Loading step is skipped in picture-in-picture mode.
            4 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        // lastWatchDeleted is cleared before the callback runs, so
                        // onContentPerformanceResponse already sees it as false.
                        activity.lastWatchDeleted = false
                        activity.onContentPerformanceResponse(result.data as SuccessResponse?)
                    }

                    is NetworkResult.NetworkError -> {
                        // initViews runs before the body check here, so the views refresh whether
                        // or not the error carries a body.
                        activity.initViews()
                        val data = result.data as SuccessResponse?
                        if (data == null) {
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onContentPerformanceResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> {
                        // While isPipMode is true, the loading state only writes a log line and
                        // initData is not called.
                        if (activity.isPipMode) {
                            // Log loading in PiP mode
                            "Pip Mode Loading".logInfoWithTag("APP_TAG")
                        } else {
                            activity.initData()
                        }
                    }
                }

            }
            // Kind 5 receives a CDN token. On success it stores the new session either on the
            // saved user or as guest values, then starts playWatch for the current movie with that
            // session.
            5 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        // The body is cast before initViews, and initViews then runs even when the
                        // body is null.
                        val body = result.data as CDNTokenResponse?
                        activity.initViews()
                        body?.let {
                            if (it.isResponseSuccess()) {
                                val data = it.data
                                data?.let { d ->
                                    val user = user
                                    // A non-empty user.sessionId selects the user path. For
                                    // example, a user with sessionId "s1" gets sessionEndTime and
                                    // sessionId replaced by the token's values, and the whole user
                                    // is then saved. An empty sessionId selects the guest setters
                                    // instead.
                                    if (user.sessionId.isNotEmpty()) {
                                        user.sessionEndTime = d.sessionEndTime
                                        user.sessionId = d.cdnSessionId
                                        // saveUser runs after both fields are changed, so the
                                        // stored user holds the new id and end time together.
                                        saveUser(user)
                                    } else {
                                        // On the guest path the token's values are written through
                                        // the setters, and getCdnSessionId and
                                        // getGuestSessionEndTime read them back below.
                                        setCdnSessionId(d.cdnSessionId)
                                        setGuestSessionEndTime(d.sessionEndTime)
                                    }

                                    // With a null movieId the session is still stored but no play
                                    // request is made.
                                    activity.movieId?.let { movieId ->
                                        val movieIdInt = movieId.toInt()
                                        // The trailer flag and playback position are reset before
                                        // the play request, so playback is requested from position
                                        // 0.
                                        activity.isTrailerPlaying = false
                                        activity.playbackPosition = 0L

                                        // user is read again after the save, and the same
                                        // non-empty test picks the session source. If the token's
                                        // cdnSessionId was empty, the user's sessionId is now
                                        // empty too, and this test chooses the guest values.
                                        val user = user
                                        if (user.sessionId.isNotEmpty()) {
                                            // On the user path the request carries the user's
                                            // freshly saved sessionId and sessionEndTime.
                                            activity.getPlayWatchViewModel().playWatch(
                                                PlayWatchRequest(
                                                    movieId = movieIdInt,
                                                    sessionId = user.sessionId,
                                                    sessionEndTime = user.sessionEndTime
                                                )
                                            )
                                        } else {
                                            // On the guest path the request carries the values
                                            // just written by setCdnSessionId and
                                            // setGuestSessionEndTime.
                                            activity.getPlayWatchViewModel().playWatch(
                                                PlayWatchRequest(
                                                    movieId = movieIdInt,
                                                    sessionId = getCdnSessionId(),
                                                    sessionEndTime = getGuestSessionEndTime()
                                                )
                                            )
                                        }
                                    }
                                }
                            } else {
                                // --- API Error ---
                                val errorList = it.errors
                                // When the response is unsuccessful, the first error goes to
                                // handleApiError. Failing that, a code of "2002" opens the
                                // subscribe dialog, and any other case shows the message in a
                                // short Toast.
                                if (!errorList.isNullOrEmpty()) {
                                    activity.handleApiError(
                                        errorList.first()!!.code,
                                        errorList.first()!!.message, ""
                                    )
                                } else if (it.code == "2002") {
                                    activity.showSubscribeDialog(it.message)
                                } else {
                                    android.widget.Toast.makeText(
                                        activity,
                                        it.message,
                                        android.widget.Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        val data = result.data as CDNTokenResponse?
                        // An error with a body shows the body's message in a short Toast.
                        activity.initViews()
                        // A bodiless error shows the failure dialog with the result's message.
                        if (data == null) {
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            android.widget.Toast.makeText(
                                activity,
                                data.message,
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    is NetworkResult.Loading -> {
                        // As in kind 4, picture-in-picture mode only logs the loading state and
                        // skips initData.
                        if (activity.isPipMode) {
                            // Log loading in PiP mode
                            "Pip Mode Loading".logInfoWithTag("APP_TAG")
                        } else {
                            activity.initData()
                        }
                    }
                }

            }
            // Kind 6 handles the subscription result. Success and an error with a body both reach
            // onSubscriptionResponse, and a bodiless error refreshes the views and shows the
            // failure dialog.
            6 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onSubscriptionResponse(result.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as SuccessResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onSubscriptionResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 7 handles the OTP resend result with a ResendOTPResponse body, routed the same
            // way to onResendOtpResponse.
            7 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onResendOtpResponse(result.data as ResendOTPResponse?)

                    is NetworkResult.NetworkError -> {
                        val data = result.data as ResendOTPResponse?

                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onResendOtpResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 8 handles download validation. Both a successful body and an error body go to
            // onDownloadValidated.
            8 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onDownloadValidated(result.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as SuccessResponse?

                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onDownloadValidated(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 9 handles a login lookup result. It either opens the login screen, saves the
            // returned customer and opens registration, or shows the message when saving fails.
            9 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        activity.initViews()
                        val resp = result.data as HELoginResponse?
                        if (resp != null) {
                            val dto = resp.data
                            if (dto != null) {
                                when {
                                    // isNormalFlowUser is checked first. When it is true, the
                                    // login screen opens with fixed arguments and the customer
                                    // data is not looked at.
                                    dto.isNormalFlowUser -> {
                                        activity.startActivity(
                                            MediaIntentHelper.createLoginIntent(
                                                activity, null, true, true, 1, 18
                                            )
                                        )
                                    }

                                    else -> {
                                        val customerResponse = dto.customerResponse
                                        // The customer object is stored under the key "user" in
                                        // the named shared preferences. appContext!! throws if no
                                        // application context is set.
                                        if (customerResponse != null) {
                                            val userVO = dto.customerResponse!!
                                            val prefs = appContext!!
                                                .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                            // The register screen opens only when saveObject
                                            // returns true. A false result shows the response
                                            // message through f_2.H and logs "Old User".
                                            if (PreferencesHelper.saveObject(userVO, prefs, "user", customerResponse)) {
                                                activity.startActivity(
                                                    MediaIntentHelper.createRegisterIntent(
                                                        activity
                                                    )
                                                )
                                            } else {
                                                com.bumptech.glide.f_2.H(activity, resp.message)
                                                "Old User".logInfoWithTag("MDA_LOG")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // An error that carries a body leaves the screen as it is, without even
                        // calling initViews; only a bodiless error refreshes the views.
                        val data = result.data
                        if (data == null) {
                            activity.initViews()
                        }
                    }

                    is NetworkResult.Loading -> {
                        activity.initData()
                    }

                    else -> {
                        // Any result type other than the three handled above shows the "Error!"
                        // toast.
                        activity.showToast("Error!")
                    }
                }

            }
            // Kind 10 decides what follows from the loyalty mode. A successful body either starts
            // playback or opens the loyalty screen, and any failure opens the balance screen.
            10 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        val resp = result.data as LoyaltyActivityModeResponse?
                        activity.initViews()
                        resp?.let {
                            if (it.isResponseSuccess()) {
                                val data = it.data
                                data?.let { dto ->
                                    when (dto.code) {
                                        // Only a code equal to LoyaltyMode.NORMAL.type starts
                                        // playback in place. Every other code, including an
                                        // unexpected one, opens LoyaltyActivity.
                                        LoyaltyMode.NORMAL.type -> {
                                            activity.startPlayback()
                                        }

                                        else -> {
                                            activity.startActivity(
                                                Intent(
                                                    activity,
                                                    LoyaltyActivity::class.java
                                                )
                                            )
                                        }
                                    }
                                }
                            } else {
                                // An unsuccessful body opens AllBalanceActivity and logs an error.
                                // A null body or null data starts nothing.
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        AllBalanceActivity::class.java
                                    )
                                )
                                "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                            }
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                    is NetworkResult.NetworkError -> {
                        // A network error opens the balance screen whether or not it carries a
                        // body, and no message is shown.
                        activity.initViews()
                        activity.startActivity(
                            Intent(
                                activity,
                                AllBalanceActivity::class.java
                            )
                        )
                    }

                    else -> "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                }

            }
            // Kind 11 handles a package purchase. Error bodies reach onPackagePurchaseResponse
            // like successes, and unknown result types show the "Error!" toast.
            11 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onPackagePurchaseResponse(result.data as PackagePurchaseResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as PackagePurchaseResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onPackagePurchaseResponse(data)
                        }
                    }
                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }

            }
            // Kind 12 handles package detail, and other result types show the "Error!" toast.
            12 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onPackageDetailResponse(result.data as PackageDetailResponse?)
                    is NetworkResult.NetworkError -> {
                        // As in kind 4, initViews runs before the body check, so it happens on
                        // both error paths.
                        activity.initViews()
                        val data = result.data as PackageDetailResponse?

                        if (data == null) {
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onPackageDetailResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }

            }
            // Kind 13 handles the movie detail response. Both a successful body and an error body
            // are passed to onMovieDetailResponse.
            13 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onMovieDetailResponse(result.data as MovieDetailResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as MovieDetailResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onMovieDetailResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 14 handles the play response. Both a successful body and an error body are
            // passed to onMoviePlayResponse.
            14 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> activity.onMoviePlayResponse(result.data as MoviePlayResponse?)
                    is NetworkResult.NetworkError -> {
                        val data = result.data as MoviePlayResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onMoviePlayResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            // Kind 15 handles the favourite result. A SuccessResponse from either success or error
            // goes to onFavouriteResponse.
            15 -> { result = value as NetworkResult<*>

                when (result) {
                    is NetworkResult.Success -> {
                        activity.onFavouriteResponse(result.data as SuccessResponse?)
                    }
                    is NetworkResult.NetworkError -> {
                        val data = result.data as SuccessResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onFavouriteResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
            else -> { result = value as NetworkResult<*>

                // Any kind not matched above lands here, so an out-of-range kind is still handled
                // as a favourite result through onFavouriteFallbackResponse.
                when (result) {
                    is NetworkResult.Success -> {
                        activity.onFavouriteFallbackResponse(result.data as SuccessResponse?)
                    }
                    is NetworkResult.NetworkError -> {
                        val data = result.data as SuccessResponse?
                        if (data == null) {
                            activity.initViews()
                            activity.showFailureDialog(result.message.toString(), "")
                        } else {
                            activity.onFavouriteFallbackResponse(data)
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }

            }
        }
    }
}
