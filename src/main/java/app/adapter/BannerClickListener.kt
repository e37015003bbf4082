/*
 * Handles taps for several pager and indicator owners through one View.OnClickListener. The
 * constructor stores a position, an integer type code and the owner, and onClick casts the owner
 * to the class that the type code selects. For types 0 to 2, the owner's banner list is indexed by
 * position at click time and the owner's callback is told first. The banner's bannerType then
 * chooses one destination, usually an Intent started from the owner's context. Types 3 and 4
 * forward a live channel or promo item to a fragment or activity, and every other type moves an
 * indicator's pager to the tapped page.
 */
package app.adapter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.types.BannerType
import app.main.MainIntentFactory
import app.crash.AppBridge
import app.util.PreferencesHelper
import app.shorts.ShortsIntentFactory
import app.state.AppState
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PromoCodeDTO
import com.bumptech.glide.c_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.bumptech.glide.createSportLiveIntent
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.user

/**
 * One instance is made per clickable element, and position and type never change afterwards, so a
 * click always reads whatever sits at that index in the owner's list at the moment of the tap.
 */
class BannerClickListener(position: Int, type: Int, context: Any) : View.OnClickListener {

    /**
     * Index into the owner's banners, items or promos list, or the page to jump to in the dot
     * indicator branches.
     */
    val position: Int
    /**
     * Selects the onClick branch and so the class context2 must be: 0 AdsBannerPagerAdapter, 1
     * BannerPagerAdapter2, 2 BannerPagerAdapter3, 3 TourPagerAdapter, 4 SubscriptionPagerAdapter,
     * 5 DotsIndicator, and anything else SpringDotsIndicator.
     */
    val type: Int
    /**
     * The owner, kept untyped so one class can serve every case; it is read only through the
     * casting getters below.
     */
    val context2: Any

    /**
     * Each getter recasts context2 on every access instead of caching it, and reading one whose
     * class does not match the owner throws ClassCastException, so onClick touches only the getter
     * its type code selects.
     */
    private val bannerAdapter: AdsBannerPagerAdapter
        get() = context2 as AdsBannerPagerAdapter

    private val homeAdapter: BannerPagerAdapter2
        get() = context2 as BannerPagerAdapter2

    private val trailerAdapter: BannerPagerAdapter3
        get() = context2 as BannerPagerAdapter3

    private val packagePurchaseAdapter: TourPagerAdapter
        get() = context2 as TourPagerAdapter

    private val onBoardingPager: SubscriptionPagerAdapter
        get() = context2 as SubscriptionPagerAdapter

    private val dotsIndicator: DotsIndicator
        get() = context2 as DotsIndicator

    private val springIndicator: SpringDotsIndicator
        get() = context2 as SpringDotsIndicator

    init {
        this.position = position
        this.type = type
        context2 = context
    }

    /**
     * Every branch ends in an explicit return. In the banner branches the owner's callback runs
     * before routing, so it fires even when the chosen banner type leads nowhere, such as an empty
     * web URL.
     */
    override fun onClick(view: View) {
        // type tells which kind of owner this listener was created for
        when (type) {
            // Ads banner owner; unlike types 1 and 2, it also reports the click to
            // adsBannerDelegate after routing.
            0 -> bannerAdapter.let { adapter ->
                val context = adapter.context
                // The cast assumes the owner's list holds an AdsBannerVO at this index, and an
                // index past the end of the list throws.
                val item: AdsBannerVO = adapter.banners[position] as AdsBannerVO
                // The click callback is optional here; when it is null the safe call skips it and
                // routing still continues.
                adapter.clickCallback?.invoke(item)
                // A MovieVO is built from detailViewId only to read its id in the movie, series
                // and sport branches; a zero id means no specific title and falls back to a main
                // screen destination.
                val movie = MovieVO(item.detailViewId)
                // The bannerType chain is checked in order and at most one branch runs; an
                // unmatched type opens nothing but still reaches the delegate call at the end.
                if (item.bannerType == BannerType.NORMAL.type) {
                    // An empty URL does nothing in this owner and is not logged, unlike the other
                    // two banner owners.
                    if (item.webUrl.isNotEmpty()) {
                        // webUrlOpenType 1 keeps the page inside the app's web view; any other
                        // value hands the URL to whichever app handles ACTION_VIEW.
                        if (item.webUrlOpenType == 1) {
                            context.startActivity(
                                IntentFactory.webViewIntent(context, item.webUrl, null)
                            )
                        } else {
                            // Uri.parse does no validation, so a malformed URL still yields an
                            // intent; startActivity throws ActivityNotFoundException if no
                            // installed app handles it.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.webUrl)))
                        }
                    }
                } else if (item.bannerType == BannerType.MOVIE.type || item.bannerType == BannerType.OTP_MOVIE_SUBSCRIPTION.type) {
                    // OTP movie banners share this id-or-fallback path with plain movie banners.
                    if (movie.id != 0) {
                        context.startActivity(
                            AppBridge.createMovieDetailIntent(context, movie.id)
                        )
                    } else {
                        // With no movie id, the request flag is written before the main screen is
                        // started, so it is already set when that screen opens on the videos
                        // destination.
                        AppState.movieRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SERIES.type || item.bannerType == BannerType.OTP_SERIES_SUBSCRIPTION.type) {
                    // Same id-or-fallback rule as the movie branch, but the fallback sets
                    // seriesRequest instead of movieRequest.
                    if (movie.id != 0) {
                        context.startActivity(
                            MediaIntentHelper.createSeriesDetailIntent(
                                context,
                                movie.id,
                                null,
                                null,
                                60
                            )
                        )
                    } else {
                        AppState.seriesRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT.type) {
                    // Sports has no request flag: with a zero id it only opens the main screen on
                    // the sports destination.
                    if (movie.id != 0) {
                        context.startActivity(
                            IntentFactory.sportDetailIntent(context, movie)
                        )
                    } else {
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_sports)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT_LIVE.type) {
                    // The live stream starts only when the string form of streamingUrl is
                    // non-empty; otherwise the tap does nothing.
                    if (item.streamingUrl.toString() != "") {
                        context.startActivity(
                            createSportLiveIntent(context, item.streamingUrl, item.title, item.detailViewId)
                        )
                    }
                } else if (item.bannerType == BannerType.LIVE_CHANNEL.type) {
                    // A nonzero detailViewId becomes a LiveChannelVO carrying that id and an empty
                    // LiveProgramVO, which is passed with the context to c_2.L and the result is
                    // started; zero falls back to the videos screen with liveChannelRequest set
                    // first.
                    if (item.detailViewId != 0) {
                        val liveChannel =
                            LiveChannelVO(id = item.detailViewId, liveProgram = LiveProgramVO())
                        context.startActivity(
                            c_2.L(
                                context,
                                liveChannel
                            )
                        )
                    } else {
                        AppState.liveChannelRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.USSD.type) {
                    // ACTION_DIAL only fills the dialer with the number; the user still has to
                    // place the call.
                    val intent = Intent("android.intent.action.DIAL")
                    // Uri.encode escapes characters such as '#', which would otherwise begin a URI
                    // fragment and cut the code short; for example, a code of *123# becomes
                    // tel:*123%23.
                    intent.data = Uri.parse("tel:" + Uri.encode(item.ussdCode))
                    context.startActivity(intent)
                } else if (item.bannerType == BannerType.PACKAGE_LISTING_SCREEN.type) {
                    context.startActivity(
                        MediaIntentHelper.createPackagesPurchaseIntent(
                            context,
                            item.detailViewId, 4
                        )
                    )
                } else if (item.bannerType == BannerType.PACKAGE_PURCHASE_SCREEN.type) {
                    // Package purchase opens no screen here; the id is handed to the owner's
                    // packageDetailDelegate.
                    adapter.packageDetailDelegate.setMode(item.detailViewId)
                } else if (item.bannerType == BannerType.SUBSCRIPTION_LISTING_SCREEN.type) {
                    // -1 is passed as the third argument, where the premium branch below passes
                    // detailViewId instead.
                    context.startActivity(
                        MediaIntentHelper.createSubscriptionIntent(
                            context,
                            item.detailViewId, -1
                        )
                    )
                } else if (item.bannerType == BannerType.PREMIUM_SUBSCRIPTION.type || item.bannerType == BannerType.PROMO_CODE_SUBSCRIPTION.type) {
                    // Premium and promo-code banners need a category id; when categoryId is null
                    // the tap opens nothing.
                    item.categoryId?.let {
                        context.startActivity(
                            MediaIntentHelper.createSubscriptionIntent(
                                context,
                                it,
                                item.detailViewId
                            )
                        )
                    }
                } else if (item.bannerType == BannerType.LOYALTY.type) {
                    // Loyalty picks one of three owner callbacks: a login count of zero or less
                    // calls onLoad, a logged-in user without a phone number calls onStop2, and one
                    // with a phone number calls onRetry2.
                    if (PreferencesHelper.getLoginCount() > 0) {
                        if (user.phoneNo.isEmpty()) {
                            adapter.loyaltyNavDelegate.onStop2()
                        } else {
                            adapter.loyaltyNavDelegate.onRetry2()
                        }
                    } else {
                        adapter.loyaltyNavDelegate.onLoad()
                    }
                } else if (item.bannerType == BannerType.SHORTS.type) {
                    // Shorts details take both ids converted to strings with toString.
                    context.startActivity(
                        ShortsIntentFactory.createShortDetailsIntent(
                            context,
                            item.detailViewId.toString(),
                            item.detailEpisodeId.toString()
                        )
                    )
                }
                // Runs for every banner type, including unmatched ones, and re-reads
                // banners[position] instead of reusing item.
                adapter.adsBannerDelegate.onAdsBannerClick(adapter.banners[position] as AdsBannerVO)
                return
            }

            // Home banner owner; routing is the same as type 0, except that the callback is
            // required, an empty web URL is logged, package purchase goes through listener and
            // loyalty goes through tracker.
            1 -> homeAdapter.let { adapter ->
                val firebaseTracker = adapter.tracker
                val context = adapter.context
                // Entries here are cast to BannerVO, not AdsBannerVO, so this owner's list must
                // hold that type.
                val item: BannerVO = adapter.banners[position] as BannerVO
                // onBannerClick is invoked directly rather than through a safe call.
                adapter.onBannerClick.invoke(item)
                val movie = MovieVO(item.detailViewId)
                if (item.bannerType == BannerType.NORMAL.type) {
                    if (item.webUrl.isNotEmpty()) {
                        if (item.webUrlOpenType == 1) {
                            context.startActivity(
                                IntentFactory.webViewIntent(context, item.webUrl, null)
                            )
                        } else {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.webUrl)))
                        }
                    } else {
                        "Web URL is empty".logInfoWithTag("Banner View Pager Adapter")
                    }
                } else if (item.bannerType == BannerType.MOVIE.type || item.bannerType == BannerType.OTP_MOVIE_SUBSCRIPTION.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            AppBridge.createMovieDetailIntent(context, movie.id)
                        )
                    } else {
                        AppState.movieRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SERIES.type || item.bannerType == BannerType.OTP_SERIES_SUBSCRIPTION.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            MediaIntentHelper.createSeriesDetailIntent(
                                context,
                                movie.id,
                                null,
                                null,
                                60
                            )
                        )
                    } else {
                        AppState.seriesRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            IntentFactory.sportDetailIntent(context, movie)
                        )
                    } else {
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_sports)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT_LIVE.type) {
                    if (item.streamingUrl.toString() != "") {
                        context.startActivity(
                            createSportLiveIntent(context, item.streamingUrl, item.title, item.detailViewId)
                        )
                    }
                } else if (item.bannerType == BannerType.LIVE_CHANNEL.type) {
                    if (item.detailViewId != 0) {
                        val liveChannel =
                            LiveChannelVO(id = item.detailViewId, liveProgram = LiveProgramVO())
                        context.startActivity(
                            c_2.L(
                                context,
                                liveChannel
                            )
                        )
                    } else {
                        AppState.liveChannelRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.USSD.type) {
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:" + Uri.encode(item.ussdCode))
                    context.startActivity(intent)
                } else if (item.bannerType == BannerType.PACKAGE_LISTING_SCREEN.type) {
                    context.startActivity(
                        MediaIntentHelper.createPackagesPurchaseIntent(
                            context,
                            item.detailViewId, 4
                        )
                    )
                } else if (item.bannerType == BannerType.PACKAGE_PURCHASE_SCREEN.type) {
                    // listener is forced non-null, so a banner of this type on an owner with no
                    // listener throws NullPointerException.
                    adapter.listener!!.setMode(item.detailViewId)
                } else if (item.bannerType == BannerType.SUBSCRIPTION_LISTING_SCREEN.type) {
                    context.startActivity(
                        MediaIntentHelper.createSubscriptionIntent(
                            context,
                            item.detailViewId, -1
                        )
                    )
                } else if (item.bannerType == BannerType.PREMIUM_SUBSCRIPTION.type || item.bannerType == BannerType.PROMO_CODE_SUBSCRIPTION.type) {
                    item.categoryId?.let {
                        context.startActivity(
                            MediaIntentHelper.createSubscriptionIntent(
                                context,
                                it,
                                item.detailViewId
                            )
                        )
                    }
                } else if (item.bannerType == BannerType.LOYALTY.type) {
                    // Same three-way loyalty choice as type 0, but the calls go to the owner's
                    // tracker.
                    if (PreferencesHelper.getLoginCount() > 0) {
                        if (user.phoneNo.isEmpty()) {
                            firebaseTracker.onStop2()
                        } else {
                            firebaseTracker.onRetry2()
                        }
                    } else {
                        firebaseTracker.onLoad()
                    }
                } else if (item.bannerType == BannerType.SHORTS.type) {
                    context.startActivity(
                        ShortsIntentFactory.createShortDetailsIntent(
                            context,
                            item.detailViewId.toString(),
                            item.detailEpisodeId.toString()
                        )
                    )
                }

                // This owner has no trailing delegate call after routing.
                return
            }

            // Banner owner with a host fragment: it logs an analytics event before routing, and it
            // sends package purchase and loyalty taps to fragments.
            2 -> trailerAdapter.let { adapter ->
                val homeFragment = adapter.hostFragment
                val context = adapter.context
                val item: BannerVO = adapter.banners[position] as BannerVO
                adapter.eventForwarder.invoke(item)
                val movie = MovieVO(item.detailViewId)
                // The bannerType value, converted to a string, is logged as the click type.
                val clickType = item.bannerType.toString()
                val firebaseTracker = adapter.tracker
                // A non-empty sessionId marks a signed-in user; any other value counts as a guest.
                val userType = if (user.sessionId != "") "signed_user" else "guest_user"
                // Both bundle values are strings, under the keys home_banner_click_type and
                // user_type.
                val bundle = Bundle()
                bundle.putString("home_banner_click_type", clickType)
                bundle.putString("user_type", userType)
                // The home_banner event is logged for every tap, whether or not a branch below
                // matches.
                FirebaseAnalytics.getInstance(context).logEvent("home_banner", bundle)
                if (item.bannerType == BannerType.NORMAL.type) {
                    if (item.webUrl.isNotEmpty()) {
                        if (item.webUrlOpenType == 1) {
                            context.startActivity(
                                IntentFactory.webViewIntent(context, item.webUrl, null)
                            )
                        } else {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.webUrl)))
                        }
                    } else {
                        "Web URL is empty".logInfoWithTag("Banner View Pager Adapter")
                    }
                } else if (item.bannerType == BannerType.MOVIE.type || item.bannerType == BannerType.OTP_MOVIE_SUBSCRIPTION.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            AppBridge.createMovieDetailIntent(context, movie.id)
                        )
                    } else {
                        AppState.movieRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SERIES.type || item.bannerType == BannerType.OTP_SERIES_SUBSCRIPTION.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            MediaIntentHelper.createSeriesDetailIntent(
                                context,
                                movie.id,
                                null,
                                null,
                                60
                            )
                        )
                    } else {
                        AppState.seriesRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT.type) {
                    if (movie.id != 0) {
                        context.startActivity(
                            IntentFactory.sportDetailIntent(context, movie)
                        )
                    } else {
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_sports)
                        )
                    }
                } else if (item.bannerType == BannerType.SPORT_LIVE.type) {
                    if (item.streamingUrl.toString() != "") {
                        context.startActivity(
                            createSportLiveIntent(context, item.streamingUrl, item.title, item.detailViewId)
                        )
                    }
                } else if (item.bannerType == BannerType.LIVE_CHANNEL.type) {
                    if (item.detailViewId != 0) {
                        val liveChannel =
                            LiveChannelVO(id = item.detailViewId, liveProgram = LiveProgramVO())
                        context.startActivity(
                            c_2.L(
                                context,
                                liveChannel
                            )
                        )
                    } else {
                        AppState.liveChannelRequest = 1
                        context.startActivity(
                            MainIntentFactory.createMainIntent(context, R.id.navigation_videos)
                        )
                    }
                } else if (item.bannerType == BannerType.USSD.type) {
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:" + Uri.encode(item.ussdCode))
                    context.startActivity(intent)
                } else if (item.bannerType == BannerType.PACKAGE_LISTING_SCREEN.type) {
                    context.startActivity(
                        MediaIntentHelper.createPackagesPurchaseIntent(
                            context,
                            item.detailViewId, 4
                        )
                    )
                } else if (item.bannerType == BannerType.PACKAGE_PURCHASE_SCREEN.type) {
                    // Package purchase asks the owner's fragment to fetch the package detail by id
                    // instead of opening a screen.
                    adapter.fragment.fetchPackageDetail(item.detailViewId)
                } else if (item.bannerType == BannerType.SUBSCRIPTION_LISTING_SCREEN.type) {
                    context.startActivity(
                        MediaIntentHelper.createSubscriptionIntent(
                            context,
                            item.detailViewId, -1
                        )
                    )
                } else if (item.bannerType == BannerType.PREMIUM_SUBSCRIPTION.type || item.bannerType == BannerType.PROMO_CODE_SUBSCRIPTION.type) {
                    item.categoryId?.let {
                        context.startActivity(
                            MediaIntentHelper.createSubscriptionIntent(
                                context,
                                it,
                                item.detailViewId
                            )
                        )
                    }
                } else if (item.bannerType == BannerType.LOYALTY.type) {
                    // Loyalty callbacks go to hostFragment, using the same three-way choice as the
                    // other banner owners.
                    if (PreferencesHelper.getLoginCount() > 0) {
                        if (user.phoneNo.isEmpty()) {
                            homeFragment.onStop2()
                        } else {
                            homeFragment.onRetry2()
                        }
                    } else {
                        homeFragment.onLoad()
                    }
                } else if (item.bannerType == BannerType.SHORTS.type) {
                    context.startActivity(
                        ShortsIntentFactory.createShortDetailsIntent(
                            context,
                            item.detailViewId.toString(),
                            item.detailEpisodeId.toString()
                        )
                    )
                }
                return
            }

            // This owner's items hold LiveChannelVO entries and its owner must be a
            // VideosFragment; either cast throws otherwise.
            3 -> packagePurchaseAdapter.let { adapter ->
                val listener = adapter.owner as VideosFragment
                val item = adapter.items[position] as LiveChannelVO
                // The whole channel object is forwarded, and any routing is left to the fragment.
                listener.onLiveChannelClick(item)
                return
            }

            // Promo pager: the promo at this position goes to the listener, which must be a
            // SubscriptionActivity for the cast to succeed.
            4 -> onBoardingPager.let { adapter ->
                val listener = adapter.listener
                val item: PromoCodeDTO = adapter.promos[position] as PromoCodeDTO
                (listener as SubscriptionActivity).showPromoReview(item)
                return
            }

            // Dot indicator: tapping a dot scrolls its pager to that page with animation, but only
            // while dotsClickable is true.
            5 -> dotsIndicator.let { adapter ->
                if (adapter.dotsClickable) {
                    // A null pager counts as zero pages, so every position fails this check and
                    // the forced pager access below runs only with a pager present; for example,
                    // with 3 pages, positions 0 to 2 scroll and position 3 is ignored.
                    if (position < (adapter.pager?.count ?: 0)) {
                        adapter.pager!!.setCurrentItem(position, true)
                    }
                }
                return
            }

            else -> springIndicator.let { adapter ->
                if (adapter.dotsClickable) {
                    // Any type code other than 0 to 5, including negative ones, lands here and
                    // needs a SpringDotsIndicator owner; the bounds rule is the same as in the
                    // DotsIndicator branch.
                    if (position < (adapter.pager?.count ?: 0)) {
                        adapter.pager!!.setCurrentItem(position, true)
                    }
                }
                return
            }
        }
    }
}
