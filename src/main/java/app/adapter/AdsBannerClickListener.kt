/*
 * Handles a tap on a package-banner image by branching on the banner's bannerType. It first passes
 * the banner to the adapter's optional clickCallback. It then opens the matching screen or hands
 * off to one of the adapter's delegates, and finally reports adapter.banners[position] to
 * adsBannerDelegate. The context, delegates and banner list all come from the
 * PackageBannerPagerAdapter passed in, so the listener keeps no state beyond the banner and its
 * position.
 */
package app.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import app.crash.AppBridge
import app.main.MainIntentFactory
import app.util.PreferencesHelper
import app.shorts.ShortsIntentFactory
import app.state.AppState
import app.types.BannerType
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.MovieVO
import com.bumptech.glide.createSportLiveIntent
import com.bumptech.glide.user

class AdsBannerClickListener(
        private val adapter: PackageBannerPagerAdapter,
        private val adsBannerVO: AdsBannerVO,
        private val position: Int
) : View.OnClickListener {

    /**
     * The type branches are exclusive. Whichever one runs, or if none matches, control falls
     * through to the adsBannerDelegate call at the end.
     */
    override fun onClick(view: View) {
        val loyaltyNavDelegate = adapter.loyaltyNavDelegate
        val context = adapter.context
        adapter.clickCallback?.invoke(adsBannerVO)
        // Built from detailViewId so the movie, series and sport branches can test its id. An id
        // of 0 sends them to a main-screen destination instead of a detail screen.
        val tmpVideo = MovieVO(adsBannerVO.detailViewId)
        if (adsBannerVO.bannerType == BannerType.NORMAL.type) {
            // An empty webUrl makes a NORMAL banner open nothing. A webUrlOpenType of 1 opens the
            // in-app web view, and any other value passes the URL to d_2.M.
            if (adsBannerVO.webUrl.isNotEmpty()) {
                if (adsBannerVO.webUrlOpenType == 1) context.startActivity(IntentFactory.webViewIntent(context, adsBannerVO.webUrl.toString(), null))
                else com.bumptech.glide.d_2.M(context, adsBannerVO.webUrl)
            }
        } else if (adsBannerVO.bannerType == BannerType.MOVIE.type || adsBannerVO.bannerType == BannerType.OTP_MOVIE_SUBSCRIPTION.type) {
            if (tmpVideo.id != 0) context.startActivity(AppBridge.createMovieDetailIntent(context, tmpVideo.id))
            else {
                // Stored in the shared AppState before the main screen is started with the videos
                // destination. The series and live-channel branches set their own pending fields
                // the same way.
                AppState.pendingMovieTab = 1
                context.startActivity(MainIntentFactory.createMainIntent(context, R.id.navigation_videos))
            }
        } else if (adsBannerVO.bannerType == BannerType.SERIES.type || adsBannerVO.bannerType == BannerType.OTP_SERIES_SUBSCRIPTION.type) {
            if (tmpVideo.id != 0) {
                context.startActivity(
                        MediaIntentHelper.createSeriesDetailIntent(context, tmpVideo.id, null, null, 60)
                )
            } else {
                AppState.pendingSeriesTab = 1
                context.startActivity(MainIntentFactory.createMainIntent(context, R.id.navigation_videos))
            }
        } else if (adsBannerVO.bannerType == BannerType.SPORT.type) {
            if (tmpVideo.id != 0) context.startActivity(IntentFactory.sportDetailIntent(context, tmpVideo))
            else {
                context.startActivity(MainIntentFactory.createMainIntent(context, R.id.navigation_sports))
            }
        } else if (adsBannerVO.bannerType == BannerType.SPORT_LIVE.type) {
            // Nothing opens when streamingUrl renders as empty text.
            if (adsBannerVO.streamingUrl.toString() != "") context.startActivity(
                    createSportLiveIntent(context, adsBannerVO.streamingUrl, adsBannerVO.title, adsBannerVO.detailViewId)
            )
        } else if (adsBannerVO.bannerType == BannerType.LIVE_CHANNEL.type) {
            if (adsBannerVO.detailViewId != 0) {
                // Only the id and an empty LiveProgramVO are filled in before the channel object
                // is passed on.
                val liveChannelVO = LiveChannelVO(id = adsBannerVO.detailViewId, liveProgram = LiveProgramVO())
                context.startActivity(com.bumptech.glide.c_2.L(context, liveChannelVO))
            } else {
                AppState.pendingLiveChannelTab = 1
                context.startActivity(MainIntentFactory.createMainIntent(context, R.id.navigation_videos))
            }
        } else if (adsBannerVO.bannerType == BannerType.USSD.type) {
            val number = adsBannerVO.ussdCode

            val intent = Intent(Intent.ACTION_DIAL)
            // Uri.encode keeps '#' from being read as a URI fragment, so a code like *123# becomes
            // tel:*123%23. ACTION_DIAL only fills in the dialer; the user still places the call.
            intent.data = Uri.parse("tel:" + Uri.encode(number))
            context.startActivity(intent)
        } else if (adsBannerVO.bannerType == BannerType.PACKAGE_LISTING_SCREEN.type) {
            context.startActivity(MediaIntentHelper.createPackagesPurchaseIntent(context, adsBannerVO.detailViewId, 4))
        } else if (adsBannerVO.bannerType == BannerType.PACKAGE_PURCHASE_SCREEN.type) {
            // This branch starts no activity; the id goes to packageDetailDelegate.setMode
            // instead.
            adapter.packageDetailDelegate.setMode(adsBannerVO.detailViewId)
        } else if (adsBannerVO.bannerType == BannerType.SUBSCRIPTION_LISTING_SCREEN.type) {
            context.startActivity(MediaIntentHelper.createSubscriptionIntent(context, adsBannerVO.detailViewId, -1))
        } else if (adsBannerVO.bannerType == BannerType.PREMIUM_SUBSCRIPTION.type || adsBannerVO.bannerType == BannerType.PROMO_CODE_SUBSCRIPTION.type) {
            val categoryId = adsBannerVO.categoryId
            // A null categoryId opens nothing. Otherwise the categoryId is converted with toInt()
            // and sent along with detailViewId.
            if (categoryId != null) context.startActivity(
                    MediaIntentHelper.createSubscriptionIntent(context, categoryId.toInt(), adsBannerVO.detailViewId)
            )
        } else if (adsBannerVO.bannerType == BannerType.LOYALTY.type) {
            // With a session count of zero, onLoad runs. Otherwise an empty user.phoneNo picks
            // onStop2, and any phone number picks onRetry2.
            if (PreferencesHelper.getSessionCount() > 0) {
                if (user.phoneNo.isEmpty()) {
                    loyaltyNavDelegate.onStop2()
                } else {
                    loyaltyNavDelegate.onRetry2()
                }
            } else {
                loyaltyNavDelegate.onLoad()
            }
        } else if (adsBannerVO.bannerType == BannerType.SHORTS.type) {
            context.startActivity(ShortsIntentFactory.createShortDetailsIntent(context, adsBannerVO.detailViewId.toString(), adsBannerVO.detailEpisodeId.toString()))
        }
        // Reads the banner back by position from the adapter's list rather than using the
        // adsBannerVO captured at construction.
        adapter.adsBannerDelegate.onAdsBannerClick(adapter.banners[position])
    }
}
