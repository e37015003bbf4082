/*
 * Shows one partner's page and its package purchase flow. Each onResume hides the content and
 * requests the partner detail for the id in the intent, and bindPartnerDetail fills the header, an
 * auto-sliding banner pager, playlists, four movie and series rows, a category pager and ads
 * banners, hiding any section whose list is empty. Taps from the shared adapters come back here
 * and lead to openMovie, a list screen or ViewMoreActivity, while banner views and clicks go to
 * saveBanner. A package goes from setMode to showPackageDetail, then onPackageBuyClicked, then
 * handlePurchaseResponse, which reloads the partner detail on success. bannerList, adsBannerList,
 * loadingHandler and currentPageIndex carry state between binds and lifecycle calls.
 */
package com.lorrovia.yatha.activities

import app.adapter.AdsBannerPagerAdapter
import app.adapter.BannerPagerAdapter2
import app.adapter.CategoryPagerAdapter
import app.adapter.GridItemHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.BannerAdapter as LatestMovieAdapter
import app.adapter.MovieHolderFactory
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.b_2
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.listener.ModeListener
import app.listener.PageListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.PartnerDetailResponse
import com.bumptech.glide.c_2
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.state.AppState
import enums.BannerAction
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.HomeSectionBinding
import app.binding.PartnerDetailBinding
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.PartnerDetailProvider
import app.dialog.LoadingDialog
import app.ui2.BannerClickHandler
import app.partner.PartnerIntentFactory
import app.ui2.IntentFactory
import java.util.ArrayList
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import listeners.AdsBannerDelegate
import listeners.CategoryClickListener
import listeners.ContentListener
import listeners.MovieItemListener as GridItemDelegate
import logging.AppLogger as Logger
import app.crash.AppBridge
import app.ui3.PackageDetailSheet
import app.ui3.SubscriptionDialogs
import app.ui2.ActivityMembersInjector
import app.ui2.MediaIntentHelper
import app.util.ViewUtils
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PartnerViewModel

/**
 * Hilt injects analyticsTracker and mLoading into this activity, which also acts as the listener
 * for every adapter and dialog it creates.
 */
@AndroidEntryPoint
class PartnerDetailActivity : ActivityMembersInjector(22),
    GridItemDelegate, CategoryClickListener,
    AdsBannerDelegate, ModeListener, ContentListener,
    PageListener {

    /**
     * Coroutines launched with this activity as their scope run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    /**
     * This view model is used only to observe payment and as the argument to
     * AccountViewModel.handleSessionExpired when the session is gone.
     */
    val partnerViewModel: AccountViewModel by viewModels()
    /**
     * Sends package detail and purchase requests; onCreate observes both results.
     */
    val packageViewModel: PackageViewModel by viewModels()
    /**
     * getPartnerDetail is called from onResume and after a successful purchase, and its state
     * observer feeds bindPartnerDetail.
     */
    private val partnerDetailViewModel: PartnerViewModel by viewModels()
    /**
     * Used only by saveBanner to report banner views and clicks.
     */
    private val bannerViewModel: BannerViewModel by viewModels()
    /**
     * The binding is built on first access without synchronization, so it must only be touched
     * from the main thread; setContentView in onCreate is that first access.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { PartnerDetailProvider(this, 0).invoke() as PartnerDetailBinding }
    /**
     * Owns the banner auto-slide timer; each successful bind replaces it, onDestroy clears its
     * messages, and it is null while no slide is scheduled.
     */
    var loadingHandler: Handler? = null
    /**
     * Banners from the latest bind; the view-tracking lambda and the slide runnable read this
     * field on every use, so replacing it changes what they see.
     */
    var bannerList: List<BannerVO> = ArrayList()
    /**
     * Ads banners from the latest bind, read through a lambda by the ads view tracker; reset to
     * empty when a bind brings an empty list.
     */
    var adsBannerList: List<AdsBannerVO> = ArrayList()
    /**
     * Popular movies and popular series each get their own adapter instance, so setting one row's
     * items leaves the other row untouched.
     */
    private val popularMovieAdapter by lazy { GridItemHolderFactory(this) }
    private val popularSeriesAdapter by lazy { GridItemHolderFactory(this) }
    private val latestMovieAdapter by lazy { LatestMovieAdapter(this) }
    private val latestSeriesAdapter by lazy { LatestEpisodesHolderFactory(this) }
    private val playlistAdapter by lazy { MovieHolderFactory(this) }
    /**
     * The click handler gets trackBannerClick's name and JVM descriptor (one BannerVO argument,
     * void return), so renaming that method or changing its signature must be mirrored in these
     * two strings.
     */
    private val bannerAdapter by lazy {
        BannerPagerAdapter2(this, this, this, BannerClickHandler(1, this, PartnerDetailActivity::class.java,
            "trackBannerClick", "trackBannerClick(Lcom/lorrovia/yatha/model/BannerVO;)V", 0, 11))
    }
    private val categoryAdapter by lazy { CategoryPagerAdapter(this, this) }
    /**
     * Created in onCreate rather than lazily; bindPartnerDetail calls setData on it, so it must
     * not run before onCreate.
     */
    private lateinit var adsBannerAdapter: AdsBannerPagerAdapter
    /**
     * Category page saved in onStop and restored after the next bind, so the user comes back to
     * the tab they left.
     */
    private var currentPageIndex = DEFAULT_INDEX
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    private var partnerName: String? = null

    /** The partner to show, from the intent built by PartnerIntentFactory; -1 when absent. */
    val partnerId: Int by lazy(LazyThreadSafetyMode.NONE) {
        // A missing extra gives -1, which is still sent as the partner id in the detail request.
        intent.getIntExtra(PartnerIntentFactory.EXTRA_PARTNER_ID, -1)
    }
    /**
     * Shown by initData and dismissed by initViews; every response handler calls initViews first.
     */
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * The window and views are set up once here, and the observers registered here drive all later
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(this.binding.root)
        // The status and navigation bars are made transparent over the header background;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the two bar colors to take effect.
        val windows: Window = this.window
        val drawable = ContextCompat.getDrawable(this, R.drawable.bg_header_view_all)
        windows.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            it.navigationBarColor =
                ContextCompat.getColor(this, android.R.color.transparent)
            it.setBackgroundDrawable(drawable)
        }
        // Header and content stay hidden until a successful partner response calls
        // setLoadingVisible(true).
        setLoadingVisible(false)
        // The back button gets a top margin equal to the status bar height, because the window
        // draws under the transparent status bar.
        ViewUtils.setTopMargin(binding.backButton, ViewUtils.getStatusBarHeight(this))
        // The ads adapter receives this::trackAdsBannerClick, so each ads banner tap is saved as a
        // CLICK action.
        adsBannerAdapter =
            AdsBannerPagerAdapter(this, this, this, this, this::trackAdsBannerClick)
        this.binding.adsBannerLayout.vpAdsBanner.adapter = adsBannerAdapter
        binding.adsBannerLayout.adsIndicator.setViewPager(binding.adsBannerLayout.vpAdsBanner)
        // A lambda is passed instead of the list so that whatever adsBannerList holds when the
        // lambda runs is used, not the empty list present at this point.
        b_2.h0(binding.adsBannerLayout.vpAdsBanner, { adsBannerList }, this::trackAdsBannerView)
        binding.bannerViewPager.run {
            adapter = bannerAdapter
            // With 120 px of right padding and clipToPadding off, the next banner peeks in at the
            // edge; pageMargin puts 30 px between pages.
            setPadding(0, 0, 120, 0)
            clipToPadding = false
            pageMargin = 30
            b_2.h0(
                this,
                { bannerList }, this@PartnerDetailActivity::trackBannerView)
        }
        // Each list keeps a fixed size, so changing the adapter's items does not re-measure the
        // RecyclerView.
        binding.playlistRecyclerView.run {
            setHasFixedSize(true)
            adapter = playlistAdapter
        }
        (binding.latestMovieSection.list as RecyclerView).run {
            setHasFixedSize(true)
            adapter = latestMovieAdapter
        }
        (binding.popularMovieSection.list as RecyclerView).run {
            setHasFixedSize(true)
            adapter = popularMovieAdapter
        }
        (binding.popularSeriesSection.list as RecyclerView).run {
            setHasFixedSize(true)
            adapter = popularSeriesAdapter
        }
        (binding.latestSeriesSection.list as RecyclerView).run {
            setHasFixedSize(true)
            adapter = latestSeriesAdapter
        }
        // Back closes this screen and returns to the previous activity.
        binding.backButton.setOnClickListener {
            finish()
        }
        (binding.latestMovieSection.icon as View).setOnClickListener {
            partnerName?.let {
                startActivity(
                    MediaIntentHelper.createMovieListIntent(
                        this,
                        "-1",
                        AppState.VIEW_ALL_LATEST_MOVIE,
                        -1,
                        "", it, -1, 0
                    )
                )
            }
        }
        (binding.popularMovieSection.icon as View).setOnClickListener {
            partnerName?.let {
                startActivity(
                    MediaIntentHelper.createMovieListIntent(
                        this,
                        "-1",
                        AppState.VIEW_ALL_POPULAR_MOVIE,
                        -1,
                        "", it, -1, 0
                    )
                )
            }
        }
        (binding.popularSeriesSection.icon as View).setOnClickListener {
            partnerName?.let {
                startActivity(
                    MediaIntentHelper.createMovieListIntent(
                        this,
                        "-1",
                        AppState.VIEW_ALL_POPULAR_SERIES,
                        -1,
                        "", it, -1, 0
                    )
                )
            }
        }
        (binding.latestSeriesSection.icon as View).setOnClickListener {
            partnerName?.let {
                startActivity(
                    MediaIntentHelper.createMovieListIntent(
                        this,
                        "-1",
                        AppState.VIEW_ALL_LATEST_SERIES,
                        -1,
                        "", it, -1, 0
                    )
                )
            }
        }
        // Each observed result is unwrapped with responseOrNull; a null result only dismisses the
        // loading dialog in the handler it reaches.
        packageViewModel.purchase.observe(this) {
            handlePurchaseResponse(it.responseOrNull())
        }
        partnerViewModel.payment.observe(this) {
        }
        packageViewModel.verify.observe(this) {
        }
        // Package detail results open the package sheet in showPackageDetail.
        packageViewModel.packageDetail.observe(this) {
            showPackageDetail(it.responseOrNull())
        }
        // Partner detail results, from onResume or from a purchase reload, fill the page in
        // bindPartnerDetail.
        partnerDetailViewModel.state.observe(this) {
            bindPartnerDetail(it.responseOrNull())
        }
    }

    /**
     * The content is hidden and the partner detail requested again on every resume, so the page is
     * rebuilt each time the user returns to it.
     */
    override fun onResume() {
        super.onResume()
        setLoadingVisible(false)
        partnerDetailViewModel.getPartnerDetail(
            PartnerDetailRequest(
                partnerId
            )
        )
    }

    /**
     * The category tab is saved here because each resume rebinds the category pager and would
     * otherwise reset it to DEFAULT_INDEX.
     */
    override fun onStop() {
        super.onStop()
        currentPageIndex = binding.categoryViewPager.currentItem
    }

    /**
     * Pending slide callbacks are dropped so the runnable cannot move the pager after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingHandler?.removeCallbacksAndMessages(null)
    }

    override fun onLiveChannelClicked(data: LiveChannelVO) {

    }

    override fun onPartnerClicked(data: PartnerVO) {

    }

    /**
     * Opens the list screen for the tapped category id under the partner's name; it does nothing
     * until partnerName is known.
     */
    override fun onCategoryClicked(data: CategoryVO) {
        partnerName?.let {
            startActivity(
                MediaIntentHelper.createMovieListIntent(
                    this,
                    "-1",
                    -1,
                    data.id,
                    "", it, -1, 0
                )
            )
        }
    }

    /**
     * Each section sets its own analytics content source before openMovie, so the tap is recorded
     * with the row it came from.
     */
    override fun onPopularMovieClicked(data: MovieVO) {
        analyticsTracker.setContentSource("popular_movie_playlist")
        openMovie(data)
    }

    override fun onLatestMovieClicked(data: MovieVO) {
        analyticsTracker.setContentSource("latest_movie_playlist")
        openMovie(data)
    }

    override fun onLatestSeriesEpisodeClicked(data: MovieVO) {
        analyticsTracker.setContentSource("latest_series_episode_playlist")
        openMovie(data)
    }

    /**
     * ViewMoreActivity gets its parameters through its companion fields rather than intent extras,
     * so all of them are set right before startActivity.
     */
    override fun onPlaylistClicked(data: PlayListVO) {
        partnerName?.let {
            ViewMoreActivity.viewAllType = 1
            ViewMoreActivity.viewAllId = data.playlistId
            ViewMoreActivity.viewAllTag = -1
            ViewMoreActivity.viewAllName = -1
            ViewMoreActivity.viewAllPartnerName = it
            startActivity(Intent(this, ViewMoreActivity::class.java))
        }
    }

    /**
     * Taps from rows that have no source of their own open the content without setting a content
     * source.
     */
    override fun onContentClicked(data: MovieVO) {
        openMovie(data)
    }

    override fun onLastWatchClicked(data: LastWatchContentVO) {

    }

    override fun onAdsBannerClicked(data: AdsBannerVO) {

    }

    /**
     * Marks the session as expired in the shared app state and hands the expiry to the account
     * view model.
     */
    override fun onLoad() {
        AppState.sessionExpired = true
        AccountViewModel.handleSessionExpired(partnerViewModel)
    }

    /**
     * Returns to the main screen on the home tab and closes this page.
     */
    override fun onStop2() {
        startActivity(
            app.main.MainIntentFactory.createMainIntent(
                this, R.id.navigation_home
            )
        )
        finish()
    }

    /**
     * Opens the loyalty screen.
     */
    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    /**
     * Dismisses the loading dialog. Any exception from dismiss is logged under this activity's tag
     * and reported instead of being thrown, so the response handlers that call this first always
     * go on.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            Logger.instance.tag("PartnerDetailActivity")
            e.message
            CrashReporter.report()
        }
    }

    /**
     * Shows the loading dialog only if it is not already added; adding the same dialog fragment
     * twice would throw.
     */
    override fun initData() {
        try {
            // The isAdded check makes repeated calls harmless while the dialog is up.
            if (!mLoading.isAdded) {
                mLoading.show(this.supportFragmentManager, "partner_detail_loading")
            }
        } catch (e: Exception) {
            Logger.instance.tag("PartnerDetailActivity")
            CrashReporter.report()
        }
    }

    /**
     * Binds a partner detail response. A null response only dismisses the loading dialog. A
     * success fills every section. A failure shows the first API error or the response message.
     */
    fun bindPartnerDetail(response: PartnerDetailResponse?) {
        initViews()
        if (response == null) {
            return
        }
        if (response.isResponseSuccess()) {
            // The page is revealed only on success; after a failure, the header and content stay
            // as onResume left them.
            setLoadingVisible(true)
            partnerName = response.data?.name
            // When the partner has no name, the screen is tracked as "dedicated_partner".
            analyticsTracker.trackPartnerScreen(
                partnerName ?: "dedicated_partner"
            )
            // The header starts with the partner name and is replaced below when data.title is
            // non-empty; for example, name "A" and title "" leave "A" showing.
            binding.titleText.text = partnerName
            binding.totalMovieText.text = response.data?.totalMovieDisplayText
            binding.viewMoreTypeText.text = response.data?.viewMoreType
            if (response.data?.logo != "") {
                binding.logoLayout.visibility = View.VISIBLE
                c_2.E(
                    binding.logoImage,
                    response.data?.logo.toString(),
                    R.drawable.rectangle_default
                )
            }
            if (response.data?.title != null && response.data?.title != "") {
                binding.titleText.text = response.data?.title;
            }
            // A null banner list leaves the pager's visibility as it was; an empty list hides the
            // pager.
            response.data?.bannerList?.let { banners ->
                if (banners.size > 0) {
                    binding.bannerViewPager.visibility = View.VISIBLE
                    bannerList = banners
                    bannerAdapter.setBanners(banners)
                    b_2.n0(binding.bannerViewPager, bannerList, this::trackBannerView)
                    // The old timer is cancelled before a new one is made, because each resume
                    // rebinds and would otherwise stack one more slide loop each time.
                    loadingHandler?.let {
                        it.removeCallbacksAndMessages(null)
                        loadingHandler = null
                    }
                    val delay = AppState.bannerSlideDelay
                    // The handler uses the current thread's looper; with no looper it stays null
                    // and the banners do not auto-advance.
                    loadingHandler = Looper.myLooper()?.let { it1 -> Handler(it1) };
                    // Auto-advance the banner pager
                    loadingHandler?.postDelayed(object : Runnable {
                        override fun run() {
                        val len = bannerList.size
                        if (len > 0) {
                            var page = binding.bannerViewPager.currentItem + 1
                            if (page > len - 1) {
                                page = 0
                            }
                            binding.bannerViewPager.currentItem = page
                            loadingHandler?.postDelayed(this, delay)
                        } else {
                            loadingHandler?.removeCallbacksAndMessages(null)
                            this@PartnerDetailActivity.loadingHandler = null
                        }
                        }
                    }, delay)
                } else {
                    binding.bannerViewPager.visibility = View.GONE
                }
            }
            // Playlists follow the same rule: shown when non-empty, hidden when empty, and
            // unchanged when the list is null.
            response.data?.playlists?.let { playlists ->
                if (playlists.size > 0) {
                    binding.playlistRecyclerView.visibility = View.VISIBLE
                    playlistAdapter.setItems(playlists)
                } else {
                    binding.playlistRecyclerView.visibility = View.GONE
                }
            }
            // A row is shown only when its contents are non-empty. Its view-all icon becomes
            // INVISIBLE rather than GONE, so the header keeps its layout space.
            response.data?.popularMovie?.let {
                if (it.contents.size > 0) {
                    binding.popularMovieSection.rootView.visibility = View.VISIBLE
                    (binding.popularMovieSection.title as TextView).text = it.title
                    if (it.viewAllVisible) {
                        (binding.popularMovieSection.icon as View).visibility = View.VISIBLE
                    } else {
                        (binding.popularMovieSection.icon as View).visibility = View.INVISIBLE
                    }
                    popularMovieAdapter.setItems(it.contents)
                } else {
                    binding.popularMovieSection.rootView.visibility = View.GONE
                }
            }
            response.data?.popularSeries?.let {
                if (it.contents.size > 0) {
                    binding.popularSeriesSection.rootView.visibility = View.VISIBLE
                    (binding.popularSeriesSection.title as TextView).text = it.title
                    if (it.viewAllVisible) {
                        (binding.popularSeriesSection.icon as View).visibility = View.VISIBLE
                    } else {
                        (binding.popularSeriesSection.icon as View).visibility = View.INVISIBLE
                    }
                    popularSeriesAdapter.setItems(it.contents)
                } else {
                    binding.popularSeriesSection.rootView.visibility = View.GONE
                }
            }
            // The latest movies row uses isNotEmpty, which tests the same thing as size > 0 in the
            // other rows.
            response.data?.latestMovie?.let {
                if (it.contents.isNotEmpty()) {
                    binding.latestMovieSection.rootView.visibility = View.VISIBLE
                    (binding.latestMovieSection.title as TextView).text = it.title
                    if (it.viewAllVisible) {
                        (binding.latestMovieSection.icon as View).visibility = View.VISIBLE
                    } else {
                        (binding.latestMovieSection.icon as View).visibility = View.INVISIBLE
                    }
                    latestMovieAdapter.setItems(it.contents)
                } else {
                    binding.latestMovieSection.rootView.visibility = View.GONE
                }
            }
            // The latest series row has its own episode adapter, but otherwise follows the same
            // show and hide rule as the other rows.
            response.data?.latestSeries?.let {
                if (it.contents.size > 0) {
                    binding.latestSeriesSection.rootView.visibility = View.VISIBLE
                    (binding.latestSeriesSection.title as TextView).text = it.title
                    if (it.viewAllVisible) {
                        (binding.latestSeriesSection.icon as View).visibility = View.VISIBLE
                    } else {
                        (binding.latestSeriesSection.icon as View).visibility = View.INVISIBLE
                    }
                    latestSeriesAdapter.setItems(it.contents)
                } else {
                    binding.latestSeriesSection.rootView.visibility = View.GONE
                }
            }
            // On every bind the adapter is set again, the tabs are re-attached and the list
            // refreshed, and then the saved page is restored. For example, a user on tab 2 leaves,
            // onStop saves 2, and the next bind returns them to tab 2.
            response.data?.categoryList?.let {
                if (it.size > 0) {
                    binding.categoryLayout.visibility = View.VISIBLE
                    binding.categoryViewPager.adapter = categoryAdapter
                    binding.categoryTabs.setViewPager(binding.categoryViewPager)
                    categoryAdapter.categories = it
                    categoryAdapter.refresh()
                    binding.categoryViewPager.currentItem = currentPageIndex
                } else {
                    binding.categoryLayout.visibility = View.GONE
                }
            }
            // The ads layout is hidden first and only shown again when the list is non-empty.
            binding.adsBannerLayout.rootView.visibility = View.GONE
            response.data?.adsBannerList?.let {
                if (it.size > 0) {
                    adsBannerList = it
                    adsBannerAdapter.setData(it)
                    binding.adsBannerLayout.rootView.visibility = View.VISIBLE
                    // The current ads list is handed on together with the view tracker after the
                    // adapter gets its data.
                    b_2.n0(binding.adsBannerLayout.vpAdsBanner, adsBannerList, this::trackAdsBannerView)
                } else {
                    // An empty list also resets adsBannerList, so the view tracker lambda sees no
                    // stale ads.
                    adsBannerList = ArrayList()
                    binding.adsBannerLayout.rootView.visibility = View.GONE
                }
            }
            if (response.data?.adsBannerList == null) {
                binding.adsBannerLayout.rootView.visibility = View.GONE
            }
            // Every successful bind also checks the upgrade fields the response carries.
            checkVersionUpgrade(
                response.versionUpgradeCode,
                response.versionUpgradeTitle,
                response.versionUpgradeMessage,
                response.versionUpgradeUrl
            )
        } else {
            // Only the first error's code and message go to handleApiError; a failure with no
            // errors shows response.message as a short toast.
            if (response.errors != null && !response.errors!!.isEmpty()) {
                handleApiError(
                    response.errors!![0].code, response.errors!![0].message, ""
                )
            } else {
                Toast.makeText(this.applicationContext, response.message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * A purchase needs a stored session and a phone number. With both, the package id is sent for
     * purchase. With a session but no phone number, a sheet is shown. Without a session, the
     * session-expiry path runs.
     */
    override fun onPackageBuyClicked(data: PackageDetailVO) {
        if (com.bumptech.glide.user.sessionId.isNotEmpty()) {
            if (com.bumptech.glide.user.phoneNo.isNotEmpty()) {
                packageViewModel.purchasePackage(
                    PackagePurchaseRequest(data.id)
                )
            } else {
                // This sheet is not cancelable, so only its close or confirm buttons dismiss it,
                // and neither one starts a purchase.
                val mBottomSheetDialog = BottomSheetDialog(
                    this, R.style.BottomSheetDialog
                )
                // The window background is made transparent so only the sheet's own layout is
                // drawn.
                mBottomSheetDialog.getWindow()
                    ?.setBackgroundDrawableResource(android.R.color.transparent)
                val dialogBinding: HomeSectionBinding = HomeSectionBinding.inflatePurchaseLogin(
                    this.layoutInflater, null
                )
                // An empty click listener makes the card clickable, so taps on it are consumed
                // there.
                dialogBinding.card.setOnClickListener { }
                dialogBinding.closeButton.setOnClickListener {
                    mBottomSheetDialog.dismiss()
                }
                dialogBinding.confirmButton.setOnClickListener {
                    mBottomSheetDialog.dismiss()
                }

                mBottomSheetDialog.setCancelable(false)
                mBottomSheetDialog.setContentView(dialogBinding.root)
                mBottomSheetDialog.show()
            }
        } else {
            AppState.sessionExpired = true
            AccountViewModel.handleSessionExpired(partnerViewModel)
        }
    }

    /**
     * A cancelled purchase is only logged.
     */
    override fun onPurchaseCancelled(data: PackageDetailVO) {
        "Purchase Cancel".logInfoWithTag("APP_TAG")
    }

    /**
     * On success with data, a PackageDetailSheet is shown with this activity as its title and the
     * package data as its payload. On success with null data nothing is shown. Errors are handled
     * as in bindPartnerDetail, except that a bare message goes to f_2.H.
     */
    fun showPackageDetail(response: PackageDetailResponse?) {
        initViews()
        if (response == null) return;
        if (response.isResponseSuccess()) {
            if (response.data != null) {
                val subscriptionDialog = PackageDetailSheet(1)
                subscriptionDialog.title = this
                subscriptionDialog.payload = response.data!!
                subscriptionDialog.show(this.supportFragmentManager, null)
            }
        } else {
            if (response.errors != null && !response.errors!!.isEmpty()) {
                handleApiError(
                    response.errors!![0].code, response.errors!![0].message, ""
                )
            } else {
                f_2.H(this, response.message)
            }
        }
    }

    /**
     * On success, a prompt dialog is shown whose callback reloads the partner detail for the same
     * partnerId, so the page reflects the purchase.
     */
    fun handlePurchaseResponse(response: PackagePurchaseResponse?) {
        initViews()
        if (response == null) return
        if (response.isResponseSuccess()) {
            SubscriptionDialogs.showPromptDialog(
                this, this
            ) { partnerDetailViewModel.getPartnerDetail(PartnerDetailRequest(partnerId)) }
        } else {
            if (response.errors != null && !response.errors!!.isEmpty()) {
                // Error code "2072" opens the low balance dialog with the response's mainBalance;
                // any other first error goes to handleApiError.
                if (response.errors!![0].code == "2072") {
                    SubscriptionDialogs.showLowBalanceDialog(this, this, response.mainBalance)
                } else {
                    handleApiError(
                        response.errors!![0].code, response.errors!![0].message, ""
                    )
                }
            } else {
                f_2.H(this, response.message)
            }
        }
    }

    /**
     * The mode value becomes the argument of the package detail request; its result reaches
     * showPackageDetail through the packageDetail observer.
     */
    override fun setMode(mode: Int) {
        packageViewModel.getPackageDetail(PackageDetailRequest(mode));
    }

    override fun onMovieOpened(data: MovieVO) {
        openMovie(data)
    }

    /**
     * true shows the header and content, and false sets both to GONE; bindPartnerDetail passes
     * true only after a successful response.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.headerLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            binding.headerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Type 1 opens the movie detail screen; any other type, including unknown ones, opens the
     * series detail screen.
     */
    fun openMovie(vo: MovieVO) {
        if (vo.type == 1) {
            startActivity(AppBridge.createMovieDetailIntent(this, vo.id))
        } else {
            startActivity(MediaIntentHelper.createSeriesDetailIntent(this, vo.id, null, null, 60))
        }
    }

    /**
     * Ids of 0 or below are ignored, so a banner without a valid id is never reported; otherwise
     * the id and the action's value are sent.
     */
    fun saveBanner(banner: Int, action: BannerAction) {
        if (banner <= 0) return
        bannerViewModel.saveBanner(
            SaveBannerRequest(
                banner,
                action.value
            )
        )
    }

    /**
     * Called for each banner the pager reports as viewed, and saved as a VIEW action.
     */
    private fun trackBannerView(banner: BannerVO) {
        saveBanner(banner.id, BannerAction.VIEW)
    }

    private fun trackAdsBannerView(banner: AdsBannerVO) {
        saveBanner(banner.id, BannerAction.VIEW)
    }

    /**
     * Wired into the ads adapter in onCreate, and saved as a CLICK action.
     */
    private fun trackAdsBannerClick(banner: AdsBannerVO) {
        saveBanner(banner.id, BannerAction.CLICK)
    }

    companion object {
        /**
         * The category page used until onStop saves a different one.
         */
        const val DEFAULT_INDEX = 0
    }

    // The grid, category and ads callbacks of the shared adapters, routed to the section callbacks
    // of this page so each tap is recorded with its source.
    override fun onMovieClickRecommended(data: MovieVO) = onContentClicked(data)
    override fun onMovieClickLatest(data: MovieVO) = onLatestMovieClicked(data)
    override fun onMovieClickLatestSeries(data: MovieVO) = onLatestSeriesEpisodeClicked(data)
    override fun onMovieClickPopular(data: MovieVO) = onPopularMovieClicked(data)
    override fun onMovieClickAlt(data: MovieVO) = onContentClicked(data)
    override fun onPlaylistClick(data: PlayListVO) = onPlaylistClicked(data)
    override fun onLiveChannelClick(data: LiveChannelVO) = onLiveChannelClicked(data)
    override fun onCategoryClick(data: CategoryVO) = onCategoryClicked(data)
    override fun onAdsBannerClick(data: AdsBannerVO) = onAdsBannerClicked(data)

    /** Records a banner tap; BannerClickHandler (kind 11) reaches it by name. */
    fun trackBannerClick(banner: BannerVO) {
        saveBanner(banner.id, BannerAction.CLICK)
    }
}

/**
 * The response a view model result carries: the data of a success or of an error that still
 * brought a body, null while loading.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> com.lorrovia.yatha.network.base.NetworkResult<*>?.responseOrNull(): T? = this?.data as T?

// The views of the purchase-login sheet (HomeSectionBinding.inflatePurchaseLogin): the phone
// number card, the close icon and the okay button.
private val HomeSectionBinding.card: android.view.View get() = thirdView
private val HomeSectionBinding.closeButton: android.view.View get() = firstView
private val HomeSectionBinding.confirmButton: android.view.View get() = secondView

// Shows the forced or optional upgrade prompt the partner detail response asks for.
private fun PartnerDetailActivity.checkVersionUpgrade(code: String?, title: String?, message: String?, url: String?) {
    // Each null field is passed on as an empty string.
    handleVersionUpdate(code ?: "", title ?: "", message ?: "", url ?: "")
}
