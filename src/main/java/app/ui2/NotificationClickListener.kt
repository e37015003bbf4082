/*
 * Routes a single click to one of three actions picked by the integer kind, casting the three
 * untyped constructor references to different types in each branch. For kind 0 it runs a callback
 * and detaches a child view. For kind 1 it records a CLICK action for a notification through the
 * activity's notification view model, then compares the notification type's string form against
 * NotificationType values in order, and the first match decides what happens: a screen is started,
 * the activity finishes with a result, or a view model request is issued. Several targets are
 * gated by boolean flags in shared preferences that default to true. Some targets receive their
 * input through static fields on the destination activity class, assigned just before
 * startActivity. Any other kind passes a subscription plan to a listener and then dismisses a
 * bottom sheet.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.user
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.crash.AppBridge
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.ShareAppActivity
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.NotificationDetailVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0
import notification.NotificationType
import app.partner.PartnerIntentFactory
import app.util.PreferencesHelper
import app.state.AppState
import strings.StringUtils
import app.listener.SubscriptionListener
import time.TimeStamp
import app.viewmodel.AccountViewModel
import app.viewmodel.ContentViewModel3
import notification.NotificationAction
import app.viewmodel.PlayerViewModel

/**
 * Click listener shared by several screens; [kind] picks the action:
 * 0 runs a callback and removes a view from its parent, 1 opens the target of a
 * notification, anything else hands a subscription plan to a listener.
 */
class NotificationClickListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val keyCallback: KeyEvent.Callback?,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * The casts in each branch assume the constructor received matching types for first, second
     * and keyCallback for that kind; a mismatch fails with a ClassCastException on the click, not
     * at construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val onClick = first as Function0<Any?>
                val parent = second as ViewGroup
                val child = keyCallback as View
                // The callback runs while the child is still attached, and the removal follows
                // only if the callback returns normally.
                onClick.invoke()
                parent.removeView(child)
            }
            1 -> {
                // In this branch second must be the NotificationListActivity that owns the view
                // models used below, and keyCallback must be the bottom sheet shown over it.
                val notification = first as NotificationDetailVO
                val activity = second as NotificationListActivity
                val dialog = keyCallback as com.google.android.material.bottomsheet.BottomSheetDialog

                (">>>> " + notification.notificationType).logInfoWithTag("NotificationType")

                val notificationViewModel = activity.notificationViewModel
                val notificationId = notification.id
                // The save request is launched in viewModelScope and is not awaited, so the
                // navigation chosen below starts at once. The click is saved for every
                // notification type, including types that match no branch.
                notificationViewModel.viewModelScope.launch(
                    block = { notificationViewModel.saveNotificationAction(com.lorrovia.yatha.network.request.SaveNotificationRequest(notificationId, NotificationAction.CLICK.value)) }
                )

                // Comparison is by string against each NotificationType's type value. A string
                // that matches none of the branches records the click and does nothing else.
                val notificationTypeString = notification.notificationType.toString()

                if (notificationTypeString == NotificationType.PURCHASE_SUCCESS.type || notificationTypeString == NotificationType.PURCHASE_FAIL.type) {
                    // Purchase results open nothing.
                } else if (notificationTypeString == NotificationType.LIVE_TV_VIEW_ALL.type) {
                    // The sheet is dismissed before the activity finishes. AppState.redirectTab
                    // and TimeStamp.millis are set first, so they already hold their new values
                    // when the caller receives RESULT_OK with redirect set to true.
                    dialog.dismiss()
                    AppState.redirectTab = 1
                    TimeStamp.millis = System.currentTimeMillis()
                    val intent = Intent()
                    intent.putExtra("redirect", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                else if (notificationTypeString == NotificationType.SHARE_APP_SCREEN.type) {
                    // The analytics event is tracked before the share screen opens, so it is
                    // logged even if the launch fails.
                    activity.analyticsTracker.trackEvent("share_app")
                    activity.startActivity(Intent(activity, ShareAppActivity::class.java))

                } else if (notificationTypeString == NotificationType.SHARE_APP_BUTTON.type) {
                    (activity.detailViewModel.value as ContentViewModel3).shareApp()

                }
                else if (notificationTypeString == NotificationType.PACKAGE_SCREEN.type) {
                    // The package_visible flag defaults to true, so an absent key still opens the
                    // package screen. If detailViewId is null, nothing opens even though the flag
                    // allows it.
                    if (PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                            .getBoolean("package_visible", true)) {
                        notification.detailViewId?.let {
                            activity.startActivity(
                                MediaIntentHelper.createPackagesPurchaseIntent(
                                    activity,
                                    it.toInt(), 4
                                )
                            )
                        }
                    } else {
                        // With the flag off, the page_not_found string is passed to f_2.H instead
                        // of opening any screen.
                        com.bumptech.glide.f_2.H(
                            activity,
                            activity.getString(R.string.page_not_found)
                        )
                    }

                } else if (notificationTypeString == NotificationType.PARTNER_VIEW_ALL.type) {
                    // This branch opens the partner list with no extras, so the notification's ids
                    // are not used.
                    val intent222223 = Intent(activity, PartnerListActivity::class.java)
                    activity.startActivity(intent222223)

                } else if (notificationTypeString == NotificationType.PARTNER_DETAIL_SCREEN.type) {
                    val detailViewId = notification.detailViewId
                    // The partner id comes from detailViewId, and a null id opens nothing. Unlike
                    // the playlist and movie branches, a value of -1 is not rejected here.
                    if (detailViewId != null) {
                        val partnerId = detailViewId.toInt()
                        val partnerIntent = PartnerIntentFactory.partnerProfileIntent(
                            activity,
                            partnerId,
                            null,
                            null,
                            28
                        )
                        activity.startActivity(partnerIntent)
                    }
                } else if (notificationTypeString == NotificationType.PACK_PURCHASE_SCREEN.type) {
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        // This branch only issues a package-detail request and starts no activity
                        // itself. A null detailViewId skips the request.
                        activity.packagePurchaseViewModel.loadPackageDetail(
                            PackageDetailRequest(
                                detailViewId.toInt()
                            )
                        )
                    }
                } else if (notificationTypeString == NotificationType.PLAYLIST_SCREEN.type) {
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        val playlistId = detailViewId.toInt()

                        // Defensive: validate playlistId
                        if (playlistId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            // Returning here leaves onClick entirely. Because nothing follows the
                            // if-chain, this has the same effect as opening nothing: for example,
                            // a detailViewId of -1 logs and stops.
                            return
                        }

                        // The playlist target is passed through static fields on ViewMoreActivity,
                        // not intent extras, so every field is assigned before startActivity. Each
                        // launch overwrites the values left by the previous one, and the extra is
                        // cleared to null.
                        ViewMoreActivity.viewAllType = 1
                        ViewMoreActivity.viewAllId = playlistId
                        ViewMoreActivity.viewAllName = -1
                        ViewMoreActivity.viewAllTag = -1
                        ViewMoreActivity.viewAllExtra = null

                        activity.startActivity(Intent(activity, ViewMoreActivity::class.java))


                    }
                } else if (notificationTypeString == NotificationType.SEARCH_SCREEN.type) {
                    val searchIntent = Intent(activity, SearchActivity::class.java)
                    // A partnerId extra of -1 is passed so the search opens without a partner
                    // preselected.
                    searchIntent.putExtra("partnerId", -1)
                    activity.startActivity(searchIntent)

                } else if (notificationTypeString == NotificationType.SUBSCRIPTION_REMINDER.type) {
                    // The subscription_visible flag defaults to true. This branch, the
                    // subscription list, and the premium and promo branches all read the same key.
                    if (PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                            .getBoolean("subscription_visible", true)) {
                        val intent22222 = Intent(activity, SubscriptionHistoryActivity::class.java)
                        intent22222.putExtra("extra_category_id", 1)
                        activity.startActivity(intent22222)
                    }else{
                        com.bumptech.glide.f_2.H(
                            activity,
                            activity.getString(R.string.page_not_found)
                        )
                    }
                } else if (notificationTypeString == NotificationType.SUBSCRIPTION_LIST.type) {
                    if (PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                            .getBoolean("subscription_visible", true)) {
                        val detailViewId = notification.detailViewId
                        // The check rejects both null and -1. For example, a detailViewId of 5
                        // opens SubscriptionActivity with category 5 preselected and a details id
                        // of -1, while a null or -1 id only logs.
                        if (detailViewId != null && detailViewId.toInt() != -1) {
                            val intent22222 = Intent(activity, SubscriptionActivity::class.java)
                            intent22222.putExtra(
                                "EXTRA_PRESELECT_CATEGORY_ID",
                                detailViewId.toInt()
                            )
                            intent22222.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)

                            activity.startActivity(intent22222)
                        } else {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                        }
                    }else{
                        com.bumptech.glide.f_2.H(
                            activity,
                            activity.getString(R.string.page_not_found)
                        )
                    }
                } else if (notificationTypeString == NotificationType.CHECK_IN_REMINDER.type) {
                    // The check-in reminder opens LoyaltyActivity directly, without the login and
                    // phone checks that the LOYALTY branch applies.
                    activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                } else if (notificationTypeString == NotificationType.LOYALTY.type) {
                    // A positive stored user id counts as logged in. A logged-in user with an
                    // empty phone number gets this activity finished instead of the loyalty
                    // screen. Anyone else is marked with AppState.loginRequested and a login
                    // request is launched through the login view model.
                    if (PreferencesHelper.getUserId() > 0) {
                        if (user.phoneNo.length == 0) {
                            activity.finish()
                        } else {
                            activity.startActivity(Intent(activity, LoyaltyActivity::class.java))
                        }
                    } else {
                        AppState.loginRequested = true
                        AccountViewModel.launchRequest(activity.loginViewModel.value as AccountViewModel)
                    }

                } else if (notificationTypeString == NotificationType.SHORTS.type) {
                    // Both ids are turned into strings, and blank results become null. Only
                    // non-null values are added as extras, but ShortDetailsActivity is started in
                    // every case. For example, a null detailEpisodeId starts it with only
                    // shortDetailId set.
                    var shortDetailId: String? = notification.detailViewId?.toString()
                    var shortsEpisodeId: String? = notification.detailEpisodeId?.toString()

                    val intent222 = Intent(activity, ShortDetailsActivity::class.java)

                    if (StringUtils.isBlank(shortDetailId)) {
                        shortDetailId = null
                    }
                    if (shortDetailId != null) {
                        intent222.putExtra("shortDetailId", shortDetailId)
                    }

                    if (StringUtils.isBlank(shortsEpisodeId)) {
                        shortsEpisodeId = null
                    }
                    if (shortsEpisodeId != null) {
                        intent222.putExtra("shortsEpisodeId", shortsEpisodeId)
                    }

                    activity.startActivity(intent222)
                } else if (notificationTypeString == NotificationType.MOVIE.type || notificationTypeString == NotificationType.OTP_MOVIE_SUBSCRIPTION.type) {
                    // Movie and OTP movie subscription notifications share one path: a null id
                    // opens nothing, -1 logs and returns, and any other id opens the movie detail
                    // intent.
                    val detailViewId = notification.detailViewId
                    if(detailViewId!=null) {
                        val movieId = detailViewId.toInt()
                        // Defensive: validate movieId
                        if (movieId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            return
                        }
                        activity.startActivity(
                            AppBridge.createMovieDetailIntent(
                                activity, movieId
                            )
                        )
                    }
                } else if (notificationTypeString == NotificationType.SERIES.type || notificationTypeString == NotificationType.OTP_SERIES_SUBSCRIPTION.type) {
                    // Series and OTP series subscription notifications follow the same null and -1
                    // rules as movies, with the id passed as the series id.
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        val seriesId = detailViewId.toInt()
                        // Defensive: validate seriesId
                        if (seriesId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            return
                        }

                        activity.startActivity(
                            MediaIntentHelper.createSeriesDetailIntent(
                                activity,
                                seriesId,
                                null,
                                null,
                                60
                            )
                        )
                    }
                } else if (notificationTypeString == NotificationType.SPORT.type) {
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        val sportId = detailViewId.toInt()
                        if (sportId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            return
                        }
                        // When the notification has no detailViewName, the match is titled "Live
                        // Match". The MovieVO built from the id and name is the only input to the
                        // sport detail intent.
                        val name = notification.detailViewName ?: "Live Match"

                        val sportMatch = MovieVO(
                            sportId,
                            name
                        )
                        val intent = IntentFactory.sportDetailIntent(
                            activity,
                            sportMatch
                        )
                        activity.startActivity(intent)
                    }
                }
                else if (notificationTypeString == NotificationType.SPORT_LIVE.type) {
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        val sportId = detailViewId.toInt()
                        if (sportId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            return
                        }
                        val name = notification.detailViewName ?: "Live Match"

                        val sportMatch = MovieVO(
                            sportId,
                            name
                        )
                        // The live match carries the notification's streaming URL and is stored on
                        // the activity as selectedMovie before the watch request is sent. This
                        // branch starts no activity itself.
                        sportMatch.streamingUrl = notification.streamingURL
                        activity.selectedMovie = sportMatch

                        // The shared user is read once into a local, so sessionId and
                        // sessionEndTime come from the same object.
                        val user = user
                        // A non-empty sessionId sends the user's own session id and end time. An
                        // empty one sends the values from getCdnSessionId and
                        // getGuestSessionEndTime instead.
                        if (user.sessionId.length > 0) {
                            (activity.packageDetailViewModel.value as PlayerViewModel)
                                .sendWatchProgress(
                                    PlayWatchRequest(
                                        sportId,
                                        sessionId = user.sessionId,
                                        sessionEndTime = user.sessionEndTime
                                    )
                                )
                        } else {
                            (activity.packageDetailViewModel.value as PlayerViewModel)
                                .sendWatchProgress(
                                    PlayWatchRequest(
                                        sportId,
                                        sessionId = getCdnSessionId(),
                                        sessionEndTime = getGuestSessionEndTime()
                                    )
                                )
                        }
                    }
                } else if (notificationTypeString == NotificationType.LIVE_CHANNEL.type) {
                    val detailViewId = notification.detailViewId
                    if (detailViewId != null) {
                        val movieId = detailViewId.toInt()
                        // Defensive: validate movieId
                        if (movieId == -1) {
                            "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                            return
                        }
                        // The channel is built from the id alone with an empty LiveProgramVO. It
                        // is passed through the static LiveChannelDetailActivity.currentChannel,
                        // which must be assigned before the activity starts.
                        val programVO = LiveProgramVO()
                        val liveChannelVO = LiveChannelVO(id = movieId, liveProgram = programVO)

                        LiveChannelDetailActivity.currentChannel = liveChannelVO
                        val intent2223 = Intent(activity, LiveChannelDetailActivity::class.java)
                        activity.startActivity(intent2223)
                    }
                }else if (notificationTypeString == NotificationType.GUEST_SIGNUP.type) {
                    // initialPageNumber on this activity is set to 2 before the login screen is
                    // launched, so the value is already in place when the login flow begins.
                    activity.initialPageNumber = 2
                    activity.startActivity(
                        MediaIntentHelper.createLoginIntent(
                            activity,
                            null,
                            true,
                            false,
                            2,
                            2
                        )
                    )
                }else if (notificationTypeString == NotificationType.WEBSITE.type) {
                    val target = notification.webUrl
                    val webUrlOpenType = notification.webUrlOpenType
                    // Both webUrl and webUrlOpenType must be present, or nothing opens.
                    if (target != null && webUrlOpenType != null) {
                        // The open type is normalised through toInt then toString before
                        // comparison. For example, an open type that converts to 1 becomes "1" and
                        // takes the in-app path.
                        val openType = webUrlOpenType.toInt().toString()

                        // Open type "1" loads the URL in WebViewActivity through its static url
                        // field, with the title cleared to null. Any other value, such as 2, hands
                        // the parsed URI to an ACTION_VIEW intent.
                        if (openType == "1") {
                            WebViewActivity.title = null
                            WebViewActivity.url = target
                            val intent22th2 = Intent(activity, WebViewActivity::class.java)
                            activity.startActivity(intent22th2)
                        } else {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
                            activity.startActivity(browserIntent)
                        }
                    }
                }else if (notificationTypeString == NotificationType.PREMIUM_SUBSCRIPTION.type) {
                    val categoryId = notification.categoryId
                    val detailViewId = notification.detailViewId
                    // Both categoryId and detailViewId are required. For example, a category of 3
                    // and a detail id of 12 open SubscriptionActivity with category 3 and plan 12
                    // preselected. Unlike the subscription list branch, no -1 check is made.
                    if (categoryId != null && detailViewId != null) {
                        val categoryId2 = categoryId.toInt()
                        val planId = detailViewId.toInt()
                        if (PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                                .getBoolean("subscription_visible", true)) {
                            val intent22thdd = Intent(activity, SubscriptionActivity::class.java)
                            intent22thdd.putExtra("EXTRA_PRESELECT_CATEGORY_ID", categoryId2)
                            intent22thdd.putExtra("EXTRA_PRESELECT_DETAILS_ID", planId)
                            activity.startActivity(intent22thdd)
                        }else{
                            com.bumptech.glide.f_2.H(
                                activity,
                                activity.getString(R.string.page_not_found)
                            )
                        }
                    }
                }else if (notificationTypeString == NotificationType.PROMO_CODE_SUBSCRIPTION.type) {
                    // The promo code branch repeats the premium subscription path exactly: the
                    // same two required ids, the same visibility flag and the same preselect
                    // extras.
                    val categoryId = notification.categoryId
                    val detailViewId = notification.detailViewId
                    if (categoryId != null && detailViewId != null) {
                        val categoryId2 = categoryId.toInt()
                        val planId = detailViewId.toInt()

                        if (PreferencesHelper.getPreferences(appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                                .getBoolean("subscription_visible", true)) {
                            val intent22thdd = Intent(activity, SubscriptionActivity::class.java)
                            intent22thdd.putExtra("EXTRA_PRESELECT_CATEGORY_ID", categoryId2)
                            intent22thdd.putExtra("EXTRA_PRESELECT_DETAILS_ID", planId)
                            activity.startActivity(intent22thdd)
                        }else{
                            com.bumptech.glide.f_2.H(
                                activity,
                                activity.getString(R.string.page_not_found)
                            )
                        }
                    }
                }
            }
            else -> {
                val listener = first as SubscriptionListener
                val plan = second as SubscriptionPlanVO
                val dialog = keyCallback as com.google.android.material.bottomsheet.BottomSheetDialog
                // The listener receives the plan before the sheet is dismissed, so the selection
                // is delivered even if dismissing triggers other dialog callbacks.
                listener.onPlanSelected(plan)
                dialog.dismiss()
            }
        }
    }
}
