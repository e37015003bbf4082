/*
 * Routes NetworkResult values to a SubscriptionHistoryActivity through one Function1, and the
 * integer kind fixed at construction picks the branch. Most branches follow the same pattern:
 * Loading calls initData, Success passes the payload to an activity handler, and NetworkError
 * either does the same with its payload or, when it has none, calls initViews and shows a failure
 * dialog. Kinds 2, 3 and 4 share state on the activity. Kind 3 shows an ExclusivePaymentSheet
 * under the tag "exclusive", and a successful kind 2 dismisses it by that tag. Kind 2 also sets
 * subscribed before fetching the loyalty mode, and kind 4 reads that flag and clears it.
 */
package app.ui2

import android.content.Intent
import com.lorrovia.yatha.activities.AllBalanceActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.DateFilterResponse
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.lorrovia.yatha.network.response.OneTimePurchaseAgain
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SubscriptionHistoryResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityDTO
import com.lorrovia.yatha.network.response.loyalty.LoyaltyActivityModeResponse
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.f_2
import app.ui3.SubscriptionDialogs.showAlreadySubscribedDialog
import app.ui3.SubscriptionDialogs.showLowBalanceDialog
import app.loyalty.LoyaltyMode
import kotlin.jvm.functions.Function1
import app.callbacks2.ExclusivePaymentSheet

/**
 * Holds no state of its own beyond kind and activity, so one instance is needed per kind, each
 * wired to its own result stream.
 */
class SubscriptionHistoryHandler(
    private val kind: Int,
    private val activity: SubscriptionHistoryActivity
) : Function1<Any?, Any?> {

    /**
     * Always returns Unit; the Any return type only satisfies the erased Function1 signature.
     */
    override fun invoke(value: Any?): Any {
        // Throws ClassCastException if anything other than a NetworkResult is passed in, so
        // callers must only feed result emissions here.
        val r = value as NetworkResult<*>
        // Kinds outside 0 to 7 fall through to the else branch, which behaves exactly like kind 0.
        return when (kind) {
            0 -> {
                when (r) {
                    is NetworkResult.Success -> activity.handleUnsubscribeResponse(r.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        // With no payload to hand to handleUnsubscribeResponse, the view is reset
                        // and the error message is shown directly; a NetworkError carrying data is
                        // treated like a success.
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleUnsubscribeResponse(r.data as SuccessResponse?)

                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }
                Unit
            }

            // Unlike kind 0, there is no else branch here, so result subtypes other than the three
            // listed are ignored without a toast.
            1 -> {
                when (r) {
                    is NetworkResult.Success -> activity.handleResendOtpResponse(r.data as ResendOTPResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleResendOtpResponse(r.data as ResendOTPResponse?)

                    is NetworkResult.Loading -> activity.initData()
                }
                Unit
            }

            2 -> {
                when (r) {
                    is NetworkResult.Success -> {
                        // Runs before the payload is examined, so the views are reset even when
                        // the payload is null.
                        activity.initViews()
                        (r.data as SuccessResponse?)?.let { data ->
                            if (data.isResponseSuccess()) {
                                (activity.supportFragmentManager.findFragmentByTag("exclusive") as? ExclusivePaymentSheet)?.dismissAllowingStateLoss()
                                activity.subscribed = true
                                activity.pageNumber = 1
                                activity.loadSubscriptionHistory()
                                activity.subscriptionViewModel.fetchLoyaltyActivityMode()
                            } else {
                                val errors = data.errors
                                // With no error entries, only the message is passed to f_2.H and
                                // nothing else runs.
                                if (errors.isNullOrEmpty()) {
                                    f_2.H(activity, data.message)
                                    return@invoke Unit
                                }
                                // Only the first error entry decides the outcome; later entries
                                // are ignored.
                                val code = errors[0].code
                                // Each matched code returns early, so handleApiError below runs
                                // only for codes not listed here. For example, "6006" and "6007"
                                // both show the same already-subscribed dialog with an empty
                                // callback.
                                when (code) {
                                    "2072" -> {
                                        showLowBalanceDialog(activity, activity, data.mainBalance.toString())
                                        return@invoke Unit
                                    }

                                    "2075" -> {
                                        activity.showMessageDialog(data.emptyTitle, data.emptyMessage)
                                        return@invoke Unit
                                    }

                                    "6006" -> {
                                        showAlreadySubscribedDialog(activity, activity, data.emptyTitle, data.emptyMessage, {})
                                        return@invoke Unit
                                    }

                                    "6007" -> {
                                        showAlreadySubscribedDialog(activity, activity, data.emptyTitle, data.emptyMessage, {})
                                        return@invoke Unit
                                    }
                                }
                                activity.handleApiError(errors[0].code, errors[0].message, "")
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> if (r.data == null) activity.initViews()
                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }
                Unit
            }

            3 -> {
                when (r) {
                    is NetworkResult.Success -> {
                        activity.initViews()
                        (r.data as OneTimePurchaseAgain?)?.let { data ->
                            if (data.isResponseSuccess()) {
                                (data.data as OneTimePurchase?)?.let { purchase ->
                                    activity.oneTimePurchase = purchase
                                    val seriesPurchase = purchase.isSeriesOTPPurchase
                                    val monthId = if (seriesPurchase != null && seriesPurchase == true) {
                                        activity.selectedIndex
                                    } else null
                                    val seriesPurchase2 = purchase.isSeriesOTPPurchase
                                    // dateFilterId is selectedDateFilter only when
                                    // isSeriesOTPPurchase is exactly false. Both true and null
                                    // give null. For example, false yields the activity's current
                                    // filter, while null yields null.
                                    val dateFilterId = if (seriesPurchase2 != null) {
                                        if (seriesPurchase2 == true) null else activity.selectedDateFilter
                                    } else null
                                    // Shown under the tag "exclusive" so kind 2 can find and
                                    // dismiss it later. The sheet's callback ignores its first
                                    // argument and runs SubscriptionPurchaseLambda kind 0 with
                                    // false and the event source.
                                    ExclusivePaymentSheet(
                                        purchase,
                                        dateFilterId,
                                        { _, eventSource -> SubscriptionPurchaseLambda(0, activity, purchase).invoke(false, eventSource) }
                                    ).show(activity.supportFragmentManager, "exclusive")
                                }
                            } else {
                                // Error handling mirrors kind 2: an empty list shows the message,
                                // listed codes get dialogs, and the first error of any other code
                                // goes to handleApiError.
                                val errors = data.errors
                                if (errors.isNullOrEmpty()) {
                                    f_2.H(activity, data.message)
                                    return@invoke Unit
                                }
                                val code = errors[0].code
                                when (code) {
                                    "2072" -> {
                                        showLowBalanceDialog(activity, activity, data.mainBalance.toString())
                                        return@invoke Unit
                                    }

                                    "2075" -> {
                                        activity.showMessageDialog(data.emptyTitle, data.emptyMessage)
                                        return@invoke Unit
                                    }

                                    "6006" -> {
                                        showAlreadySubscribedDialog(activity, activity, data.emptyTitle, data.emptyMessage, {})
                                        return@invoke Unit
                                    }

                                    "6007" -> {
                                        showAlreadySubscribedDialog(activity, activity, data.emptyTitle, data.emptyMessage, {})
                                        return@invoke Unit
                                    }
                                }
                                activity.handleApiError(errors[0].code, errors[0].message, "")
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // Unlike kind 2, initViews runs for every NetworkError, and the dialog is
                        // added only when no payload came back.
                        activity.initViews()
                        if (r.data == null) {
                            activity.showFailureDialog(r.message.toString(), "")
                        }
                    }

                    is NetworkResult.Loading -> activity.initData()
                }
                Unit
            }

            4 -> {
                when (r) {
                    is NetworkResult.Success -> {
                        // A null payload only triggers initViews and leaves navigation and the
                        // subscribed flag untouched.
                        val data = r.data as LoyaltyActivityModeResponse?
                        activity.initViews()
                        if (data != null) {
                            if (data.isResponseSuccess()) {
                                (data.data as LoyaltyActivityDTO?)?.let { dto ->
                                    if (dto.code == LoyaltyMode.NORMAL.type) {
                                        // If kind 2 just subscribed, the history was already
                                        // reloaded there, so the flag is only cleared. Otherwise
                                        // the list is reloaded from page 1.
                                        if (activity.subscribed) {
                                            activity.subscribed = false
                                        } else {
                                            activity.pageNumber = 1
                                            activity.loadSubscriptionHistory()
                                        }
                                    } else {
                                        activity.subscribed = false
                                        activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                                    }
                                }
                            } else {
                                // A response that reports failure clears the flag, opens
                                // AllBalanceActivity and logs under APP_TAG.
                                activity.subscribed = false
                                activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                                "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                            }
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // Every NetworkError opens AllBalanceActivity whether or not it has data,
                        // and subscribed is left as it was.
                        activity.initViews()
                        activity.startActivity(Intent(activity, AllBalanceActivity::class.java))
                    }

                    is NetworkResult.Loading -> activity.initData()
                    else -> {
                        "Loyalty Mode Error".logErrorWithTag("APP_TAG")
                    }
                }
                Unit
            }

            // Same shape as kind 1, but the payload goes to handleSubscribeResponse. There is no
            // else branch, so unlisted result types are ignored.
            5 -> {
                when (r) {
                    is NetworkResult.Success -> activity.handleSubscribeResponse(r.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleSubscribeResponse(r.data as SuccessResponse?)

                    is NetworkResult.Loading -> activity.initData()
                }
                Unit
            }

            // Date-filter results use the common pattern with handleDateFilterResponse, plus an
            // error toast for unlisted result types.
            6 -> {
                when (r) {
                    is NetworkResult.Success -> activity.handleDateFilterResponse(r.data as DateFilterResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleDateFilterResponse(r.data as DateFilterResponse?)

                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }
                Unit
            }

            // History page results go to handleHistoryResponse, which receives the payload from
            // Success and from any NetworkError that carries one.
            7 -> {
                when (r) {
                    is NetworkResult.Success -> activity.handleHistoryResponse(r.data as SubscriptionHistoryResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleHistoryResponse(r.data as SubscriptionHistoryResponse?)

                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }
                Unit
            }

            else -> {
                // This fallback is identical to kind 0, so an unexpected kind is handled as an
                // unsubscribe result.
                when (r) {
                    is NetworkResult.Success -> activity.handleUnsubscribeResponse(r.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> if (r.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(r.message.toString(), "")
                    } else activity.handleUnsubscribeResponse(r.data as SuccessResponse?)

                    is NetworkResult.Loading -> activity.initData()
                    else -> activity.showToast("Error!")
                }
                Unit
            }
        }
    }
}
