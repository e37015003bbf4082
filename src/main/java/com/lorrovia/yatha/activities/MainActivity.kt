package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.Manifest
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity
import com.lorrovia.yatha.activities.loyalty.TiersBenefitActivity
import com.lorrovia.yatha.core.KeyProvider
import com.lorrovia.yatha.model.BalancePackageVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.MenuItemVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.MyProfileVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.ShareVO
import com.lorrovia.yatha.model.SpecialOfferVO
import com.lorrovia.yatha.model.SupportVO
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.request.Movie
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.UpdateDownloadRequest
import com.lorrovia.yatha.network.response.GetBalanceResponse
import com.lorrovia.yatha.network.response.GetBalanceResponseBody
import com.lorrovia.yatha.network.response.MyProfileResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponseBody
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.SupportResponse
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson

import app.adapter.BalanceAdapter as BalanceSummaryAdapter
import app.adapter.MenuHolderFactory as MenuAdapter
import app.adapter.BalancePackageHolderFactory as SpecialOfferAdapter
import analytics.AnalyticsTracker
import app.binding.ActivityMainBinding
import app.ui2.ActivityMainBindingInit
import app.ui3.PackageDetailSheet
import app.ui3.SubscriptionDialogs
import app.download3.DownloadManagerHelper as AtomYathaDownloadManagerHelper
import app.util.gone
import app.util.invisible
import app.util.visible
import listeners.ConfirmDialogListener
import listeners.LanguageChangeListener
import listeners.MenuItemClickListener
import listeners.PackagePurchaseListener
import app.crash.AppBridge
import app.partner.PartnerIntentFactory
import app.ui2.BaseActivity
import app.ui2.ProfileEntryType
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import security.SecurityChecker
import app.security.SecurityThreat
import app.core.RequestSigner
import app.state.AppState
import tracking.ScreenTimer
import notification.NotificationType
import types.RouteScreenType
import app.viewmodel.HomeViewModel
import viewmodels.LoginViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.WatchViewModel
import app.viewmodel.ContentViewModel3
import app.viewmodel.getOrNull
import viewmodels.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.nio.charset.StandardCharsets
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.appContext
import com.bumptech.glide.user
import com.bumptech.glide.getPreferences
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.saveUser
import com.bumptech.glide.logInfoWithTag

@AndroidEntryPoint
class MainActivity : ActivityMembersInjector(8), ConfirmDialogListener, LanguageChangeListener,
    MenuItemClickListener, PackagePurchaseListener, listener.MenuItemListener {
    /**
     * Raised on both paths of onPurchaseConfirm that need a login before buying, always together
     * with AppState.loginForPurchase; within this class only the isLoginRequested setter can clear
     * it again.
     */
    private var purchaseAfterLogin = false
    /**
     * The stored login (com.bumptech.glide.user). Declared here so that the name is not taken by
     * Context.getUser(), which returns the Android UserHandle.
     */
    @get:JvmName("currentLoginVO")
    private val user: LoginVO get() = com.bumptech.glide.user

    /**
     * Derived from whether the sessionId of user is empty. onResume compares it with a fresh
     * read to notice a login or logout that happened in another screen.
     */
    var isLoggedIn = false
    /**
     * Created on first access, which is setContentView in onCreate, and shared by every later view
     * access; NONE skips locking, which holds up because the receiver, posted handlers, observers
     * and click listeners that read it all run on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBindingInit(this, 0).invoke() as ActivityMainBinding
    }
    /**
     * Records the share_app and popular_live_tv events and the push-notification entries logged in
     * handleIntentExtras.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    /**
     * Its scope runs resetActiveDownloads at each onCreate, and a successful logout clears its
     * active downloads and the downloader's stored progress.
     */
    @Inject
    lateinit var atomYathaDownloadManagerHelper: AtomYathaDownloadManagerHelper
    /**
     * Signs the download report sent from onResume: the signed device value, the packet hash and
     * the final header all come from this object.
     */
    @Inject
    lateinit var securityUtils: RequestSigner
    /**
     * Filled only by applySupportConfig; until then menu items 7 and 8 do nothing when tapped.
     */
    var supportInfo: SupportVO? = null
    /**
     * The star tier card ignores taps while this is null; applySupportConfig sets it and shows the
     * card in the same step.
     */
    var starPointTierLink: String? = null

    /**
     * Assigned only once the security check in onCreate passes; handleLogoutResponse signs out
     * through it, and that handler's observer is registered after this assignment, so it is
     * initialized whenever the handler runs.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * Built fresh in handleLogoutResponse right before signOut; no other method reads it.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * The body of the last successful balance answer; failures and answers without data leave the
     * previous value, which balanceResponse exposes.
     */
    private var balanceData: GetBalanceResponseBody? = null

    /**
     * Snapshot taken when the activity is constructed. onResume swaps in a fresh user when the
     * session or phone number changed, and showProfile edits its fields and saves it as JSON under
     * "user"; the loyalty and check-in branches read it, while updateUserInfo, onPurchaseConfirm
     * and the live sport request read user instead.
     */
    var loginUser: LoginVO = user
    /**
     * The tab to show: restored in onCreate, kept in step by the destination listener, captured
     * again before a language recreate and written out by onSaveInstanceState.
     */
    private var selectedNavItemId: Int = R.id.navigation_home
    /**
     * View models from viewModels() outlive recreate(), so a request launched just before
     * recreating, as in onLanguageChanged, still delivers its LiveData to the new instance's
     * observers.
     */
    val userViewModel: UserViewModel by viewModels()

    // Route extras read from the launching intent in onCreate
    private var selectedLiveMovie: MovieVO? = null
    /**
     * Stops handleSecurityStatus from stacking dialogs when onCreate and onResume both find a
     * threat; the developer options dialog clears it on dismiss so a later check can show it
     * again.
     */
    var securityDialogShown = false
    /**
     * True when onCreate stopped early on a threat, so onResume rebuilds the screen once the
     * check passes.
     */
    private var setupSkipped = false
    /**
     * The four route fields hold launch extras only between their reading in onCreate and the
     * dispatch further down, which normally clears them after following the route.
     */
    private var routeMovie: MovieVO? = null
    private var routeScreenType: String? = null
    private var routeScreenId: Int? = null
    private var routeDetailsId: Int? = null
    /**
     * When the launching intent sets skip_shorts_resume, onCreate does not switch the start tab to
     * shorts.
     */
    private var skipShortsResume = false

    /**
     * The flags value handed to loginViewModel.prepareLogin by startLoginFlow.
     */
    private val DEFAULT_FLAGS = 1
    /**
     * Loads share data for the SHARE_APP_BUTTON notification; its state goes to
     * handleShareResponse.
     */
    val shareViewModel: ContentViewModel3 by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Serves package detail, purchase and balance requests; the balance rows reach it through
     * balanceViewModel().
     */
    private val packageViewModel: PackageViewModel by viewModels()
    /**
     * Supplies the fullscreen state and logout answers, and stops playback before
     * launchActivityForResult starts a screen.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Despite its name this feeds the drawer menu list rvMenu; setItems is called again whenever
     * the login state or the referral visibility may have changed.
     */
    val balanceAdapter by lazy {
        MenuAdapter(this)
    }
    /**
     * Backs the horizontal rvBalance row in the drawer header; toggleDrawer resets its
     * selectedIndex to -1 each time the drawer opens.
     */
    private val balanceSummaryAdapter by lazy {
        BalanceSummaryAdapter(this)
    }
    /**
     * Backs rvPackage in the drawer header: showSpecialOffers fills it, toggleDrawer empties it on
     * opening, and balance rows refill it through balanceAdapter().
     */
    private val specialOfferAdapter by lazy {
        SpecialOfferAdapter()
    }
    /**
     * Answers playWatch requests for a live sport notification through handlePlayWatchResponse.
     */
    private val playbackViewModel: WatchViewModel by viewModels()

    /**
     * Guards the single registration in onCreate and the matching unregistration in onDestroy.
     */
    private var receiverRegistered = false

    /**
     * Both PIP actions are registered, but only the home request acts: selecting the home item
     * behaves like a tap, so it goes through the bottom nav's item listener, refreshes the header
     * and navigates home.
     */
    private val pipReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "PIP_MODE_HOME_REQUESTED") {
                binding.bottomNav.selectedItemId = R.id.navigation_home
            }
        }
    }


    /**
     * Re-reads user on every call instead of using loginUser. An empty sessionId shows the
     * logged-out header block. Any exception is caught, so the header may be left partly or wholly
     * un-updated.
     */
    fun updateUserInfo() {
        try {

            val loginInfo = user
            val hsb = binding.navHeader
            // Here vpHeaderBg is cvUserInfo and vpHeaderStrip is lyCreateLogin; exactly one of the
            // two is visible after the if below.
            val vpHeaderBg = hsb.cvUserInfo
            val vpHeaderStrip = hsb.lyCreateLogin
            // An exact comparison with the empty string, the same one updateLoginState uses, so
            // the header and isLoggedIn agree for any stored session.
            if (loginInfo.sessionId == "") {
                vpHeaderStrip.visibility = View.VISIBLE
                vpHeaderBg.visibility = View.GONE
            } else {
                hsb.tvName.text = loginInfo.name
                hsb.tvPhone.text = loginInfo.phoneNo
                // Shows the code followed by the count in parentheses, e.g. code AB12 with 3
                // referrals gives "AB12 (3)"; showProfile writes the same format.
                hsb.tvReferralCode.text =
                    loginInfo.referralCode + " (" + loginInfo.referralCount + ")"
                vpHeaderStrip.visibility = View.GONE
                vpHeaderBg.visibility = View.VISIBLE
            }

            // Rewritten on every call from the localized lbl_version prefix, so the label follows
            // a language change once the screen is recreated.
            binding.tvVersion.text = resources.getString(R.string.lbl_version) + ": 1.9.1 57"

        } catch (e: Exception) {
            "Navigation Failed".logInfoWithTag("Main Activity")
        }
    }

    /**
     * Hides the loyalty layout first and shows it again only when logged in, so after a logout it
     * stays hidden. isLoggedIn is not refreshed here; it holds whatever updateLoginState last set.
     */
    fun refreshLoyaltyUi() {
        binding.loyaltyCards.layoutLoyaltyCards.gone()
        if (isLoggedIn) {
            binding.loyaltyCards.layoutLoyaltyCards.visible()
            // loyalty_show defaults to false until applySupportConfig has stored the server's
            // value; invisible rather than gone keeps the card's space in the layout.
            if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                    .getBoolean("loyalty_show", false)
            ) {
                binding.loyaltyCards.cardLoyalty.visible()
            } else {
                binding.loyaltyCards.cardLoyalty.invisible()
            }
            // The menu list is rebuilt in both branches; only the second argument to c_2.K
            // differs, and it matches isLoggedIn.
            balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, true, true))
        } else {
            balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, false, true))
        }
        // Ends with updateUserInfo so the header reflects the same login as the menu.
        updateUserInfo()
    }

    /**
     * Registered as a field initializer, which runs before the activity reaches STARTED as
     * registerForActivityResult requires. Only RESULT_OK refreshes the loyalty cards and menu; the
     * watch list, the loyalty history and the points row start through it.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                refreshLoyaltyUi()
            }
        }

    /**
     * Used by launchActivityForResult; a RESULT_OK return refreshes the loyalty cards, the menu
     * and the header.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                refreshLoyaltyUi()
                updateUserInfo()
            }
        }

    /**
     * The security check runs right after the content view is set. On any threat, all remaining
     * setup is skipped: no navigation, no observers, no route handling. onResume checks again and
     * recreates the screen once no threat remains.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the check, so a blocked start still has the screen behind the
        // dialog or message.
        setContentView(binding.root)
        val status = SecurityChecker.check(this)
        if (status != null) {
            handleSecurityStatus(status)
            // Besides prompting onResume to recreate, this keeps onSaveInstanceState from storing
            // a tab for a screen that never set one up.
            setupSkipped = true
            return
        }
        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; below that there is
            // nothing to ask. The request is not awaited, so setup carries on while the system
            // prompt is up; 111 is the request code passed with it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        111
                    )
                }
            }
        } catch (e: Exception) {
            "Notification Permission Error".logInfoWithTag("Main Activity")
        }

        auth = FirebaseAuth.getInstance()
        // Priority: a saved tab from a recreate, then the route_start_destination extra, then
        // home. A recreate after choosing the videos tab restores videos; a fresh launch with the
        // extra opens that tab; with neither, home.
        selectedNavItemId = savedInstanceState?.takeIf { it.containsKey("selected_nav_item_id") }
            ?.getInt("selected_nav_item_id")
            ?: intent.getIntExtra("route_start_destination", R.id.navigation_home)
        skipShortsResume = intent.getBooleanExtra("skip_shorts_resume", false)

        // -1 marks a missing extra: with no movie id there is no route movie, and a missing type
        // becomes a null type that matches no branch of the dispatch below, so nothing opens.
        val routeMovieId = intent.getIntExtra("route_movie_id", -1)
        val routeMovieType = intent.getIntExtra("route_movie_type", -1)

        routeMovie = if (routeMovieId != -1) {
            MovieVO(id = routeMovieId, type = routeMovieType.takeIf { it != -1 })
        } else null
        routeScreenType = intent.getStringExtra("route_screen_type")
        // takeIf also treats an extra that is present but equal to -1 as absent.
        routeScreenId = if (intent.hasExtra("route_screen_id"))
            intent.getIntExtra("route_screen_id", -1).takeIf { it != -1 } else null
        routeDetailsId = if (intent.hasExtra("route_details_id"))
            intent.getIntExtra("route_details_id", -1).takeIf { it != -1 } else null

        // Removed so that recreate(), which starts the new instance with this same intent after a
        // language, mode or logout change, does not follow the route a second time.
        intent.removeExtra("route_movie_id")
        intent.removeExtra("route_movie_type")
        intent.removeExtra("route_start_destination")
        intent.removeExtra("route_screen_type")
        intent.removeExtra("route_screen_id")
        intent.removeExtra("route_details_id")
        intent.removeExtra("skip_shorts_resume")

        // Resumes on the shorts tab only when nothing else was asked for: no skip flag, shorts
        // enabled, home as the start tab, no route extra at all, and resume_to_shorts set.
        // onResume writes false to that flag every time, so only a true written after the last
        // resume can trigger the switch.
        if (!skipShortsResume
            && appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .getBoolean("shorts_visible", true)
            && selectedNavItemId == R.id.navigation_home
            && routeMovie == null
            && routeScreenType == null
            && routeScreenId == null
            && routeDetailsId == null
            && appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .getBoolean("resume_to_shorts", false)
        ) {
            selectedNavItemId = R.id.navigation_shorts
        }

        val helper = atomYathaDownloadManagerHelper
        // Runs on the helper's own scope, so it is not cancelled with this activity and setup does
        // not wait for it.
        helper.scope.launch { helper.resetActiveDownloads() }
        // Must come before the menu setup below, which branches on isLoggedIn.
        updateLoginState()


        // dark_mode defaults to true, which selects toolbar_logo.
        if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .getBoolean("dark_mode", true)
        ) {
            binding.ivLogo.setImageResource(R.drawable.toolbar_logo)
        } else {
            binding.ivLogo.setImageResource(R.drawable.toolbar_logo_new)
        }

        setSupportActionBar(binding.toolbar)

        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        // Non-null here because setSupportActionBar has just installed the toolbar.
        val ab = supportActionBar!!
        ab.setDisplayShowTitleEnabled(false)

        // In onCreate vpHeaderStrip is the drawer menu list and vpHeaderBg the drawer header
        // binding, unlike the same names in updateUserInfo.
        val vpHeaderStrip = binding.rvMenu
        val vpHeaderBg = binding.navHeader

        vpHeaderStrip.setHasFixedSize(true)
        vpHeaderStrip.adapter = balanceAdapter
        if (isLoggedIn) {
            balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, true, true))
        } else {
            balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, false, true))
        }
        vpHeaderBg.rvBalance.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vpHeaderBg.rvBalance.setHasFixedSize(true)
        vpHeaderBg.rvBalance.adapter = balanceSummaryAdapter
        vpHeaderBg.rvPackage.setHasFixedSize(true)
        // rvPackage starts empty; showSpecialOffers and the balance rows fill it later.
        vpHeaderBg.rvPackage.adapter = specialOfferAdapter

        // Handle route params captured in onCreate
        routeMovie?.let { movie ->
            when (movie.type) {
                // Only types 2 to 5 open something: movie detail, series detail, sport detail and
                // the live channel screen. The movie is cleared afterwards whatever its type.
                2 -> startActivity(
                    AppBridge.createMovieDetailIntent(
                        this,
                        movie.id
                    )
                )

                3 -> startActivity(
                    MediaIntentHelper.createSeriesDetailIntent(this, movie.id, null, null, 0x10)
                )

                4 -> startActivity(
                    IntentFactory.sportDetailIntent(this, movie)
                )

                5 -> {
                    analyticsTracker.trackEvent("popular_live_tv")

                    // The channel is handed over through LiveChannelDetailActivity's static
                    // currentChannel, set before the start; only the id comes from the route, with
                    // an empty name and a default program.
                    LiveChannelDetailActivity.currentChannel = LiveChannelVO(
                        id = movie.id,
                        name = "",
                        liveProgram = LiveProgramVO()
                    )
                    startActivity(Intent(this, LiveChannelDetailActivity::class.java))
                }
            }
            routeMovie = null
        }
        // Each type is compared with the type string of a RouteScreenType constant; an unknown
        // type opens nothing, and the fields are still cleared at the end.
        routeScreenType?.let { type ->
            when (type) {
                RouteScreenType.SEARCH_BAR.type -> {
                    val searchIntent = Intent(this, SearchActivity::class.java)
                    searchIntent.putExtra("partnerId", -1)
                    startActivity(searchIntent)
                }

                // The screen is newly created, so the drawer is closed and toggleDrawer opens it,
                // which also fetches the special offers.
                RouteScreenType.HAMBERGER_MENU.type -> {
                    toggleDrawer()
                }

                // All five ViewMoreActivity statics are written on each launch so values left by
                // an earlier launch cannot leak into this one; without routeScreenId nothing
                // opens.
                RouteScreenType.HOME_PLAYLIST.type -> {
                    routeScreenId?.let {
                        ViewMoreActivity.viewAllType = 1
                        ViewMoreActivity.viewAllId = it
                        ViewMoreActivity.viewAllName = -1
                        ViewMoreActivity.viewAllTag = -1
                        ViewMoreActivity.viewTitle = null
                        startActivity(Intent(this, ViewMoreActivity::class.java))
                    }
                }

                // The route screen id is passed as the fourth argument; without an id nothing
                // opens.
                RouteScreenType.GENRE.type -> {
                    routeScreenId?.let { screenId ->
                        startActivity(
                            MediaIntentHelper.createMovieListIntent(this, "-1", -1, screenId, "", null, -1, 0x70)
                        )
                    }
                }

                // The ViewMore branches differ only in viewAllType and viewAllName: 3/1 popular
                // movie, 2/-1 latest movie, 4/2 latest series, 9/-1 latest episodes.
                RouteScreenType.POPULAR_MOVIE.type -> {
                    ViewMoreActivity.viewAllType = 3
                    ViewMoreActivity.viewAllId = -1
                    ViewMoreActivity.viewAllName = 1
                    ViewMoreActivity.viewAllTag = -1
                    ViewMoreActivity.viewTitle = null
                    startActivity(Intent(this, ViewMoreActivity::class.java))
                }

                RouteScreenType.LATEST_MOVIE.type -> {
                    ViewMoreActivity.viewAllType = 2
                    ViewMoreActivity.viewAllId = -1
                    ViewMoreActivity.viewAllName = -1
                    ViewMoreActivity.viewAllTag = -1
                    ViewMoreActivity.viewTitle = null
                    startActivity(Intent(this, ViewMoreActivity::class.java))
                }

                RouteScreenType.LATEST_SERIES.type -> {
                    ViewMoreActivity.viewAllType = 4
                    ViewMoreActivity.viewAllId = -1
                    ViewMoreActivity.viewAllName = 2
                    ViewMoreActivity.viewAllTag = -1
                    ViewMoreActivity.viewTitle = null
                    startActivity(Intent(this, ViewMoreActivity::class.java))
                }

                RouteScreenType.LATEST_SERIES_EPISODES.type -> {
                    ViewMoreActivity.viewAllType = 9
                    ViewMoreActivity.viewAllId = -1
                    ViewMoreActivity.viewAllName = -1
                    ViewMoreActivity.viewAllTag = -1
                    ViewMoreActivity.viewTitle = null
                    startActivity(Intent(this, ViewMoreActivity::class.java))
                }

                // package_visible defaults to true and is overwritten by applySupportConfig; when
                // it is false the page_not_found text goes to f_2.H instead of opening anything.
                RouteScreenType.PACKAGES_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("package_visible", true)
                    ) {
                        startActivity(
                            MediaIntentHelper.createPackagesPurchaseIntent(this, -1, 2)
                        )
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                // Both preselect extras are -1, the same values menu item 13 uses.
                RouteScreenType.SUBSCRIPTIONS_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        val subs = Intent(this, SubscriptionActivity::class.java)
                        subs.putExtra("EXTRA_PRESELECT_CATEGORY_ID", -1)
                        subs.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                        startActivity(subs)
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                // Music defaults to hidden, unlike packages, subscriptions and shorts, which
                // default to shown.
                RouteScreenType.MUSIC_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("music_visible", false)
                    ) {
                        startActivity(Intent(this, MusicActivity::class.java))
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                RouteScreenType.PARTNERS_SCREEN.type -> {
                    startActivity(Intent(this, PartnerListActivity::class.java))
                }

                // The detail arrives through packageDetail, whose observer is registered
                // further down. LiveData hands the latest value to an observer once the activity
                // is started, so the response is not lost by that order.
                RouteScreenType.PACKAGE_DETAIL_SCREEN.type -> {
                    routeScreenId?.let { id ->
                        val packageDetailRequest = PackageDetailRequest(id)
                        packageViewModel.fetchPackageDetail(packageDetailRequest)
                    }
                }

                // Needs routeScreenId; the profile intent comes from PartnerIntentFactory.
                RouteScreenType.PARTNER_DETAIL_SCREEN.type -> {
                    routeScreenId?.let { id ->
                        startActivity(
                            PartnerIntentFactory.createProfileIntent(this, id)
                        )
                    }
                }

                // The visibility check comes first; with subscriptions shown but no id, nothing
                // opens and no message appears.
                RouteScreenType.SUBSCRIPTION_CATEGORY_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        routeScreenId?.let { id ->
                            val subs = Intent(this, SubscriptionActivity::class.java)
                            subs.putExtra("EXTRA_PRESELECT_CATEGORY_ID", id)
                            subs.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                            startActivity(subs)
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                // Unlike the other gated branches, a hidden package screen here is skipped without
                // any message.
                RouteScreenType.PACKAGE_CATEGORY_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("package_visible", true)
                    ) {
                        routeScreenId?.let { id ->
                            startActivity(
                                MediaIntentHelper.createPackagesPurchaseIntent(this, id, 0)
                            )
                        }
                    }
                }

                // Needs both ids: the screen id becomes the category preselection and the details
                // id the details preselection; if either is missing nothing opens.
                // PROMO_CODE_SUBSCRIPTION_SCREEN below follows the same steps.
                RouteScreenType.NORMAL_SUBSCRIPTION_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        routeScreenId?.let { catId ->
                            routeDetailsId?.let { detailId ->
                                val subs = Intent(this, SubscriptionActivity::class.java)
                                subs.putExtra(
                                    "EXTRA_PRESELECT_CATEGORY_ID",
                                    catId
                                )
                                subs.putExtra(
                                    "EXTRA_PRESELECT_DETAILS_ID",
                                    detailId
                                )
                                startActivity(subs)
                            }
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                RouteScreenType.PROMO_CODE_SUBSCRIPTION_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        routeScreenId?.let { catId ->
                            routeDetailsId?.let { detailId ->
                                val subs = Intent(this, SubscriptionActivity::class.java)
                                subs.putExtra(
                                    "EXTRA_PRESELECT_CATEGORY_ID",
                                    catId
                                )
                                subs.putExtra(
                                    "EXTRA_PRESELECT_DETAILS_ID",
                                    detailId
                                )
                                startActivity(subs)
                            }
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }

                // Reads routeDetailsId, not routeScreenId, as the movie id; the series branch
                // below does the same.
                RouteScreenType.OTP_MOVIE_SUBSCRIPTION_SCREEN.type -> {
                    routeDetailsId?.let { id ->
                        startActivity(AppBridge.createMovieDetailIntent(this, id))
                    }
                }

                RouteScreenType.OTP_SERIES_SUBSCRIPTION_SCREEN.type -> {
                    routeDetailsId?.let { id ->
                        startActivity(MediaIntentHelper.createSeriesDetailIntent(this, id, null, null, 0x10))
                    }
                }

                // Reads loginUser, the snapshot taken at construction, rather than a fresh user.
                RouteScreenType.LOYALTY.type -> {
                    if (loginUser.sessionId.isNotEmpty()) {
                        // A logged-in user without a phone number keeps the pending route
                        if (loginUser.phoneNo.isEmpty()) return@let
                        startActivity(Intent(this, LoyaltyActivity::class.java))
                    } else {
                        // loginForPurchase false marks this login as not part of a purchase.
                        AppState.loginForPurchase = false
                        startLoginFlow()
                    }
                }

                // Needs at least one id. The ints are turned into strings, so a present id always
                // passes the blank check: screen id 42 with no details id sends only shortDetailId
                // "42".
                RouteScreenType.SHORT_SCREEN.type -> {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("shorts_visible", true)
                    ) {
                        if (routeScreenId != null || routeDetailsId != null) {
                            val shortDetailId = routeScreenId?.toString() ?: ""
                            val shortEpisodeId = routeDetailsId?.toString() ?: ""
                            val shortsIntent = Intent(this, ShortDetailsActivity::class.java)
                            if (shortDetailId.isNotBlank()) {
                                shortsIntent.putExtra("shortDetailId", shortDetailId)
                            }
                            if (shortEpisodeId.isNotBlank()) {
                                shortsIntent.putExtra("shortsEpisodeId", shortEpisodeId)
                            }
                            startActivity(shortsIntent)
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }
            }
            routeScreenType = null
            routeScreenId = null
            routeDetailsId = null
        }

        // The nav host is part of the layout set above; the cast fails if R.id.nav_host_fragment
        // is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // A null tint list lets the bottom bar and drawer icons show their own colors.
        binding.bottomNav.itemIconTintList = null
        // setupWithNavController installs its own item listener, which the listener set below
        // replaces; the replacement therefore calls onNavDestinationSelected itself, and returning
        // its result keeps an item highlighted only when navigation to it succeeded.
        NavigationUI.setupWithNavController(binding.bottomNav, navController)

        binding.navView.itemIconTintList = null
        binding.bottomNav.setOnItemSelectedListener { menuItem ->
            if (menuItem.itemId == R.id.navigation_home) {
                // Tapping home refreshes the header in case the login changed while another tab
                // was shown.
                updateUserInfo()
            }
            NavigationUI.onNavDestinationSelected(menuItem, navController)
        }

        // Item ids equal destination ids, as NavigationUI needs to match them, so the stored
        // destination id can later be passed back to selectedItemId.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            selectedNavItemId = destination.id
        }
        // A second destination listener from app.ui2 receives this activity; both run on every
        // change.
        navController.addOnDestinationChangedListener(app.ui2.NavigationListener(this))

        // The guard pairs with onDestroy, which unregisters and resets the flag.
        if (!receiverRegistered) {
            val filter = IntentFilter("PIP_MODE_HOME_REQUESTED")
            filter.addAction("PIP_MODE_ENTERED")
            LocalBroadcastManager.getInstance(this).registerReceiver(pipReceiver, filter)
            receiverRegistered = true
        }
        updateUserInfo()

        // Set after navigation is wired, so the selection goes through the item listener and
        // actually navigates to the tab chosen above.
        binding.bottomNav.selectedItemId = selectedNavItemId

        // Each of these controls toggles the drawer: opening fetches offers, closing hides the
        // offers section.
        binding.btnOpenDrawer.setOnClickListener { toggleDrawer() }
        binding.ivDrawerProfile.setOnClickListener { toggleDrawer() }
        binding.ivDrawerMenu.setOnClickListener { toggleDrawer() }
        binding.layoutDrawerToggle.setOnClickListener { toggleDrawer() }
        binding.navHeader.btnHeaderBack.setOnClickListener { toggleDrawer() }
        binding.navHeader.btnHeaderClose.setOnClickListener { toggleDrawer() }
        binding.navHeader.tvReferralCode.setOnClickListener { toggleDrawer() }
        binding.navHeader.tvReferralCode.setOnClickListener { toggleDrawer() }
        // Closes the drawer, then opens the tier benefits with the points text shown in the
        // header; launchActivityForResult stops playback first and refreshes the loyalty UI on
        // RESULT_OK.
        binding.navHeader.layoutMembership.setOnClickListener {
            toggleDrawer()
            launchActivityForResult(
                Intent(this, TiersBenefitActivity::class.java).putExtra(
                    "point", binding.navHeader.tvCustomerPoint.text.toString()
                )
            )
        }
        binding.navHeader.btnHeaderDismiss.setOnClickListener { toggleDrawer() }
        binding.navHeader.layoutSpecialOffers.setOnClickListener { toggleDrawer() }
        binding.navHeader.btnHeaderCollapse.setOnClickListener { toggleDrawer() }
        binding.loyaltyCards.cardLoyalty.setOnClickListener {
            launchActivityForResult(Intent(this, LoyaltyActivity::class.java))
        }

        // Ignores taps until applySupportConfig has supplied a link; WebViewActivity gets its
        // title and url through statics set right before the start.
        binding.loyaltyCards.cardStarTier.setOnClickListener {
            starPointTierLink?.let { link ->
                WebViewActivity.title = null
                WebViewActivity.url = link
                startActivity(Intent(this, WebViewActivity::class.java))
            }
        }

        // Goes through resultLauncher, so unlike launchActivityForResult no playback stop is
        // requested.
        binding.loyaltyCards.cardStarPoint.setOnClickListener {
            val starPointIntent = Intent(this, LoyaltyHistoryActivity::class.java)
            resultLauncher.launch(starPointIntent)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            uiModeManager.currentModeType
        } else {
            AppCompatDelegate.getDefaultNightMode()
        }

        // Handles notification extras on the launching intent, but not again when the activity is
        // recreated. Later intents come through onNewIntent.
        if (savedInstanceState?.containsKey("selected_nav_item_id") != true) {
            handleIntentExtras(intent)
        }

        // Registered last and bound to this activity's lifecycle; where getOrNull unwraps the
        // value, a null is passed on, and each response handler ignores a null.
        homeViewModel.fullscreenState.observe(this) { setFullscreen2(it) }
        packageViewModel.packageDetail.observe(this) { showPackageDetail(it?.getOrNull()) }
        packageViewModel.purchase.observe(this) { handlePurchaseResponse(it?.getOrNull()) }
        packageViewModel.balanceResponse.observe(this) { showBalance(it) }
        downloadViewModel.updateDownloadResponse.observe(this) { }
        loginViewModel.loginIntent.observe(this) { launchActivityForResult(it) }
        // Balance answers from both packageViewModel and userViewModel reach showBalance, so
        // balanceData holds whichever arrived last.
        userViewModel.balanceResponse.observe(this) { showBalance(it) }
        homeViewModel.logoutResponse.observe(this) { handleLogoutResponse(it) }
        shareViewModel.state.observe(this) { handleShareResponse(it) }
        userViewModel.profileResponse.observe(this) { showProfile(it) }
        userViewModel.specialOfferResponse.observe(this) { showSpecialOffers(it) }
        userViewModel.supportResponse.observe(this) { applySupportConfig(it) }
        playbackViewModel.playWatchResponse.observe(this) { handlePlayWatchResponse(it?.getOrNull()) }

        // The let_play, music and shorts items default to shown, hidden and shown; the sports item
        // is set inside setMusicVisibility only when music is hidden.
        val playVisibility = getPreferences().getBoolean("game_visible", true)
        binding.bottomNav.menu.findItem(R.id.navigation_let_play).isVisible = playVisibility

        setMusicVisibility(getPreferences().getBoolean("music_visible", false))

        val shortVisibility =
            getPreferences().getBoolean("shorts_visible", true)
        binding.bottomNav.menu.findItem(R.id.navigation_shorts).isVisible = shortVisibility

    }

    /**
     * Saves the code in two preference stores, makes it the default Locale, starts reloads when
     * logged in and recreates. The language store is written with commit(), which is synchronous,
     * so the value is on disk before recreate() starts the new instance.
     */
    override fun onLanguageChanged(mValue: String) {
        val context: Context = binding.root.context
        val langContext: Context = binding.root.context
        context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit()
            .putString("language_key", mValue).commit()
        // Locale(mValue) takes the code as a language only, e.g. "en" gives English with no
        // country.
        val locale = Locale(mValue)
        Locale.setDefault(locale)
        val configuration = Configuration(langContext.resources.configuration)
        configuration.setLocale(locale)
        langContext.createConfigurationContext(configuration)
        appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
            .putString("language_change", mValue).apply()
        // Captured so onSaveInstanceState stores the current tab and the recreated screen reopens
        // it.
        selectedNavItemId = binding.bottomNav.selectedItemId

        // The balance reload runs in userViewModel's scope, which outlives recreate(), so its
        // answer reaches the new instance's observers.
        if (loginUser.sessionId.isNotEmpty()) {
            val request = BalanceRequest(1)
            userViewModel.viewModelScope.launch { userViewModel.getBalance(request) }
        }
        if (loginUser.sessionId != "") {
            userViewModel.getMyProfile()
        }
        recreate()
    }

    /** The profile menu's language row reports here; a missing code keeps English. */
    override fun changeLanguage(localeCode: String?) {
        onLanguageChanged(localeCode ?: "en")
    }

    /**
     * Base-class hook for "a response arrived". The main shell shows no blocking loading dialog,
     * so there is nothing to dismiss; each drawer section updates from its own observer.
     */
    override fun initViews() {
    }

    /** Base-class hook for "a request started"; see initViews. */
    override fun initData() {
    }

    /** Closes the drawer so a dialog opened from it is not covered. */
    fun dismissDialogs() {
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Asks to confirm an action and reports the answer to [listener]. Type 3 is logging out; the
     * other types use the same question without a title.
     */
    fun showConfirmDialog(type: Int, listener: ConfirmDialogListener) {
        val builder = AlertDialog.Builder(this)
        if (type == 3) builder.setTitle(R.string.left_logout)
        // Positive answers go to onConfirm and negative to onCancel; since an AlertDialog
        // dismisses itself after either button, onDialogDismiss follows both, as well as a back
        // press or outside tap.
        builder.setMessage(R.string.logout_desc)
            .setPositiveButton(R.string.left_logout) { _, _ -> listener.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel() }
            .setOnDismissListener { listener.onDialogDismiss() }
            .show()
    }

    /** A message with a title and an Okay button, e.g. for purchase error 2069. */
    fun showInfoDialog(title: String?, message: String?) {
        // Okay has no listener and simply closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.str_okay, null)
            .show()
    }

    /** The last balance answer shown in the drawer, for the balance rows' taps. */
    val balanceResponse: GetBalanceResponseBody? get() = balanceData

    /** Set together with AppState.loginForPurchase when a purchase has to log in first. */
    var isLoginRequested: Boolean
        get() = purchaseAfterLogin
        set(value) {
            // Writes the same flag onPurchaseConfirm raises before a purchase login.
            purchaseAfterLogin = value
        }

    fun mainBinding(): ActivityMainBinding = binding

    /** The header's package list (rvPackage), which a balance row fills with that balance's packages. */
    fun balanceAdapter() = specialOfferAdapter

    /** The package view model the balance rows reload packages through. */
    fun balanceViewModel(): PackageViewModel = packageViewModel

    /** The user view model under the name the menu callbacks use. */
    val mainViewModel: UserViewModel get() = userViewModel

    /** The signed-in user, as the menu callbacks read it. */
    val currentUser: LoginVO get() = loginUser

    /** Applies the app mode just stored in AppState.mode by rebuilding the screen. */
    fun setMode() {
        // recreate() reuses the launching intent, whose route extras onCreate already removed, and
        // the saved tab is restored.
        recreate()
    }

    /** The download helper, under the name the network callbacks use. */
    val downloadManagerHelper get() = atomYathaDownloadManagerHelper

    /** Login screen options passed on when a header-enrichment user is sent to login. */
    var referralCode = false
    var loginRequestType = 0

    /** Set when the home tab must reload on its next resume. */
    var refreshHome = false

    /** A live stream's play-watch reply is handled like any play-watch reply. */
    fun handleLiveStreamResponse(response: SuccessResponse?) = handlePlayWatchResponse(response)

    /** A screen asked to redirect on its result: the current intent's route is followed again. */
    fun handleRedirect() = handleIntentExtras(intent)

    /** True when a network connection is up, so the support settings can be fetched. */
    fun checkSupportAvailable(context: Context): Boolean {
        // No active network gives false, and so do missing capabilities, because the comparison is
        // against true. NET_CAPABILITY_INTERNET only says the network claims internet access, not
        // that it was validated.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * Cancelling the logout needs no action.
     */
    override fun onCancel() {

    }


    /**
     * The answer itself arrives in onConfirm or onCancel, so closing needs no action.
     */
    override fun onDialogDismiss() {

    }

    override fun onConfirm() {
        // Starts the logout; the answer returns through logoutResponse to handleLogoutResponse,
        // which drops the session and recreates the screen.
        homeViewModel.viewModelScope.launch { homeViewModel.logout() }
    }


    /**
     * The drawer sits at the END edge. Closing hides the offers section; opening first asks for
     * fresh offers and empties the package list and the balance selection, so earlier contents do
     * not show while the answer is pending.
     */
    fun toggleDrawer() {
        val drawerLayout = binding.drawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.navHeader.layoutSpecialOffers.visibility = View.GONE
            drawerLayout.closeDrawers()
        } else {
            userViewModel.fetchSpecialOffers()
            balanceSummaryAdapter.selectedIndex = -1
            specialOfferAdapter.setItems(ArrayList())
            drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    /**
     * Only the developer options threat leaves the activity running, behind a dialog that cannot
     * be cancelled and whose button opens developer settings; each other threat hands its message
     * to f_2.H and finishes.
     */
    fun handleSecurityStatus(status: SecurityThreat) {
        // A dialog already on screen absorbs later checks, so onResume does not stack a second
        // one.
        if (securityDialogShown) return
        when (status) {
            SecurityThreat.DEVELOPER_OPTIONS -> {
                securityDialogShown = true
                val dialog = AlertDialog.Builder(this)
                    .setTitle("Security Protection Enabled")
                    .setMessage("Developer Options or USB Debugging is currently enabled.\n\nPlease turn OFF:\n\u2022 Developer Options\n\u2022 USB Debugging (ADB)")
                    .setCancelable(false)
                    .setPositiveButton("Go to Settings") { _, _ ->
                        startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    }
                    .setOnDismissListener { securityDialogShown = false }
                    .create()
                // show() comes before findViewById because the dialog's message view exists only
                // once the dialog has been shown; the red color is then applied to it.
                dialog.show()
                dialog.findViewById<TextView>(android.R.id.message)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryRed))
            }
            SecurityThreat.EMULATOR -> {
                com.bumptech.glide.f_2.H(this, "Blocked: Emulator device is not allowed.")
                finish()
            }
            SecurityThreat.ROOTED -> {
                com.bumptech.glide.f_2.H(this, "Blocked: Rooted device detected. Please use a non-rooted device.")
                finish()
            }
            SecurityThreat.BOOTLOADER_UNLOCKED -> {
                com.bumptech.glide.f_2.H(this, "Blocked: Bootloader is unlocked. Please lock it to continue.")
                finish()
            }
            SecurityThreat.HOOKING_DETECTED -> {
                com.bumptech.glide.f_2.H(this, "Blocked: Security risk detected (hooking framework).")
                finish()
            }
            SecurityThreat.APP_TAMPERED -> {
                com.bumptech.glide.f_2.H(this, "Blocked: App integrity check failed. Please reinstall from official source.")
                finish()
            }
            SecurityThreat.DEBUGGER_ATTACHED -> {
                com.bumptech.glide.f_2.H(this, "Blocked: Debugger detected. Please close debugging tools.")
                finish()
            }
        }
    }

    /**
     * The drawer is closed first, since every item lives in it. Ids 4 and 5 do nothing, and any id
     * outside 1 to 13 sends the "Something Wrong" text to f_2.H.
     */
    override fun onMenuItemClick(data: MenuItemVO) {
        toggleDrawer()
        when (data.id) {
            1 -> {
                startActivity(Intent(this, MyProfileActivity::class.java))
            }

            // Opened through resultLauncher, so a RESULT_OK return refreshes the loyalty cards and
            // menu.
            2 -> resultLauncher.launch(Intent(this, MyWatchListsActivity::class.java))
            3 -> {
                val entryFrom = ProfileEntryType.MENU.type
                val myPreferences = Intent(this, MyPreferenceActivity::class.java)
                myPreferences.putExtra("entryPoint", entryFrom)
                startActivity(myPreferences)
            }

            4 -> {}

            5 -> {}

            6 -> {
                analyticsTracker.trackEvent("share_app")
                startActivity(
                    Intent(this, ShareAppActivity::class.java)
                )
            }

            // Both the help and FAQ items need supportInfo; before applySupportConfig has run they
            // do nothing.
            7 -> {
                supportInfo?.let {
                    HelpAndSupportActivity.supportInfo = it
                    startActivity(Intent(this, HelpAndSupportActivity::class.java))
                }
            }

            8 -> {
                supportInfo?.let {
                    val link = it.faqLink
                    WebViewActivity.title = getString(R.string.left_faqs)
                    WebViewActivity.url = link
                    startActivity(Intent(this, WebViewActivity::class.java))
                }
            }

            9 -> {
                // The answer comes back to this activity: onConfirm starts the logout, onCancel
                // does nothing.
                dismissDialogs()
                showConfirmDialog(3, this)
            }

            10 -> {
                // -1 and 2 are the same arguments the PACKAGES_SCREEN route passes.
                startActivity(MediaIntentHelper.createPackagesPurchaseIntent(this, -1, 2))
            }

            11 -> {
                startActivity(Intent(this, PackagePurchaseHistoryActivity::class.java))
            }

            12 -> {
                startActivity(Intent(this, OfflineWatchingActivity::class.java))
            }

            13 -> {
                // -1 for both preselections, as the SUBSCRIPTIONS_SCREEN route does.
                val subs = Intent(this, SubscriptionActivity::class.java)
                subs.putExtra("EXTRA_PRESELECT_CATEGORY_ID", -1)
                subs.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                startActivity(subs)
            }

            else -> com.bumptech.glide.f_2.H(this, "Something Wrong")
        }
    }

    /**
     * Cancelling a purchase only writes a log line.
     */
    override fun onPurchaseCancel(data: PackageDetailVO) {
        "Purchase Cancel".logInfoWithTag("APP_TAG")
    }

    /**
     * Fills the drawer header from a successful profile answer, updates loginUser and saves it. A
     * success without data does nothing; a failure shows response.message only when the error list
     * is empty and, unlike showBalance, hands no error code on.
     */
    fun showProfile(responseAny: MyProfileResponse?) {
        responseAny?.let { response: MyProfileResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { profileDataVO: MyProfileVO ->
                    val vpHeaderBg = binding.navHeader
                    val vpIvStarPoint = vpHeaderBg.ivPointIcon
                    val vpTvLevel = vpHeaderBg.tvCustomerLevel
                    val vpTvStarPoint = vpHeaderBg.tvCustomerPoint
                    val pointDesc = profileDataVO.pointBalanceDesc
                    // Each optional field shows its view only when present; a missing one leaves
                    // the view as it was, so a value from an earlier answer stays on screen.
                    if (pointDesc != null) {
                        vpTvStarPoint.text = pointDesc
                        vpTvStarPoint.visible()
                        // The click listener is replaced on each answer that carries points; the
                        // history opens through resultLauncher.
                        vpHeaderBg.clLoyaltyPoint.setOnClickListener {
                            val intent = Intent(this, LoyaltyHistoryActivity::class.java)
                            resultLauncher.launch(intent)
                        }
                    }
                    val level = profileDataVO.customerTypeDesc
                    if (level != null) {
                        vpTvLevel.text = level
                        vpTvLevel.visible()
                    }
                    val pointIcon = profileDataVO.pointIcon
                    if (!pointIcon.isNullOrEmpty()) {
                        com.bumptech.glide.c_2.x(
                            vpIvStarPoint,
                            pointIcon,
                            R.drawable.rectangle_default
                        )
                        vpIvStarPoint.visible()
                    }
                    vpHeaderBg.tvName.text = profileDataVO.name
                    vpHeaderBg.tvPhone.text = profileDataVO.phoneNo
                    vpHeaderBg.tvReferralCode.text =
                        profileDataVO.referralCode + " (" + profileDataVO.referralCount + ")"
                    loginUser.name = profileDataVO.name
                    // A null phone number is stored as empty, which the loyalty checks treat as no
                    // phone.
                    loginUser.phoneNo = profileDataVO.phoneNo ?: ""
                    loginUser.referralCode = profileDataVO.referralCode
                    loginUser.referralCount = profileDataVO.referralCount
                    if (isLoggedIn) {
                        // Only exactly 1 counts: referralVisibleCode 1 passes true as the third
                        // argument, 0 or 2 pass false. Logged out, true is always passed.
                        val visibleCode = profileDataVO.referralVisibleCode == 1
                        balanceAdapter.setItems(
                            com.bumptech.glide.c_2.K(
                                this,
                                true,
                                visibleCode
                            )
                        )
                    } else {
                        balanceAdapter.setItems(
                            com.bumptech.glide.c_2.K(
                                this,
                                false,
                                true
                            )
                        )
                    }
                    // The edited snapshot is written as JSON under "user"; apply() updates the
                    // in-memory preferences at once and writes to disk later.
                    val userInfo = loginUser
                    val editor = appContext!!
                        .getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
                    editor.putString("user", Gson().toJson(userInfo))
                    editor.apply()
                    return
                }
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) com.bumptech.glide.f_2.H(
                this,
                response.message
            )
        }
    }

    /**
     * Stores the body in balanceData and shows two parts of the header: the main balance row, only
     * when balanceVisible is set and its value is non-empty, and the summary row, only when
     * balanceVisible is set and the list has entries. For example balanceVisible true, main value
     * "" and two summaries hides the main row and shows two summary cells.
     */
    fun showBalance(responseAny: GetBalanceResponse?) {
        responseAny?.let { response: GetBalanceResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { balVO: GetBalanceResponseBody ->
                    balanceData = balVO
                    val vpHeaderBg = binding.navHeader
                    val vpHeaderBg2 = vpHeaderBg.layoutBalanceSummary
                    val vpHeaderBgMc = vpHeaderBg.lyMainBalance
                    if (balVO.balanceVisible) {
                        val mainBalance = balVO.mainBalance
                        if (mainBalance != null) {

                            // A main balance with an empty value hides the row just as a missing
                            // one does.
                            if (mainBalance.value != "") {
                                vpHeaderBgMc.visibility = View.VISIBLE
                                vpHeaderBg.tvMainBalance.text = mainBalance.value
                            } else {
                                vpHeaderBgMc.visibility = View.GONE
                            }

                        } else {
                            vpHeaderBgMc.visibility = View.GONE
                        }
                        if (balVO.balanceSummaryList.size > 0) {

                            vpHeaderBg2.visibility = View.VISIBLE
                            balanceSummaryAdapter.setItems(balVO.balanceSummaryList)
                            // Scrolling to the start keeps a new list from opening at the old
                            // scroll offset.
                            binding.navHeader.rvBalance.scrollToPosition(0)
                        } else {
                            vpHeaderBg2.visibility = View.GONE
                        }
                    } else {
                        vpHeaderBgMc.visibility = View.GONE
                        vpHeaderBg2.visibility = View.GONE
                    }
                    return
                }
                return
            }
            // Only the first error is passed to handleApiError; with no errors the response
            // message goes to f_2.H instead.
            val errors = response.errors
            if (errors.isNullOrEmpty()) {
                com.bumptech.glide.f_2.H(this, response.message)
            } else {
                handleApiError(
                    errors[0].code,
                    errors[0].message,
                    ""
                )
            }
        }
    }

    /**
     * Keeps the support settings in supportInfo and stores six values under their keys:
     * package_visible, loyalty_show, offline_show, arena_link, term_and_condition and ballon_star.
     * Each is written by its own apply(), which updates the in-memory store at once. A success
     * without data and a failure with errors change nothing.
     */
    fun applySupportConfig(responseAny: SupportResponse?) {
        responseAny?.let { response: SupportResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { supportInfoData: SupportVO ->
                    supportInfo = supportInfoData
                    val packageVisible = supportInfoData.packageVisible
                    getPreferences().edit().putBoolean(
                        "package_visible",
                        packageVisible
                    )
                        .apply()
                    val loyaltyFeatureVisible = supportInfoData.loyaltyFeatureVisible
                    getPreferences().edit().putBoolean(
                        "loyalty_show",
                        loyaltyFeatureVisible
                    )
                        .apply()
                    val offlineDownloadFeatureVisible =
                        supportInfoData.offlineDownloadFeatureVisible
                    getPreferences().edit().putBoolean(
                        "offline_show",
                        offlineDownloadFeatureVisible
                    )
                        .apply()
                    val arenaLink = supportInfoData.arenaLink
                    getPreferences().edit().putString(
                        "arena_link",
                        arenaLink
                    )
                        .apply()
                    val tcLink = supportInfoData.tcLink
                    getPreferences().edit().putString(
                        "term_and_condition",
                        tcLink
                    )
                        .apply()
                    val balloneStarLink = supportInfoData.balloneStarLink
                    getPreferences().edit().putString(
                        "ballon_star",
                        balloneStarLink
                    )
                        .apply()
                    // Runs after the writes and redraws the loyalty cards, the menu and the
                    // header.
                    refreshLoyaltyUi()
                    starPointTierLink = supportInfoData.starPointTierLink
                    // The tier card is shown even when the answer has no tier link; its tap does
                    // nothing then.
                    binding.loyaltyCards.cardStarTier.visible()
                    return
                }
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) com.bumptech.glide.f_2.H(
                this,
                response.message
            )
        }
    }

    /**
     * A success whose offerList is null changes nothing; an empty list hides the offers section
     * and empties rvPackage; a non-empty list shows the section with one row per offer. For
     * example two offers give two BalancePackageVO rows, each built from the offer's expireDate
     * and name with an empty third value.
     */
    fun showSpecialOffers(responseAny: SpecialOfferResponse?) {
        responseAny?.let { response: SpecialOfferResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { specialOderResponseBodyVO: SpecialOfferResponseBody ->
                    val offerList: MutableList<BalancePackageVO> = ArrayList()
                    val specialOfferList = specialOderResponseBodyVO.offerList
                    if (specialOfferList != null) {
                        if (specialOfferList.size > 0) {
                            binding.navHeader.layoutSpecialOffers.visibility = View.VISIBLE
                            for (specialOfferVO: SpecialOfferVO in specialOfferList) {
                                offerList.add(
                                    BalancePackageVO(
                                        specialOfferVO.expireDate,
                                        specialOfferVO.name,
                                        ""
                                    )
                                )
                            }
                            // rvPackage now shows the offers, replacing anything a balance row put
                            // there.
                            specialOfferAdapter.setItems(offerList)
                        } else {
                            binding.navHeader.layoutSpecialOffers.gone()
                            specialOfferAdapter.setItems(ArrayList())
                        }
                    }
                }
            } else {
                val errors = response.errors
                if (errors.isNullOrEmpty()) {
                    com.bumptech.glide.f_2.H(this, response.message)
                } else {
                    handleApiError(
                        errors[0].code,
                        errors[0].message,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Success shows the prompt defined at the end of this file, whose history button opens the
     * purchase history. An empty error list sends the message to f_2.H; otherwise the first error
     * decides what follows.
     */
    fun handlePurchaseResponse(responseAny: PackagePurchaseResponse?) {
        responseAny?.let { response: PackagePurchaseResponse ->
            if (response.isResponseSuccess()) {
                SubscriptionDialogs.showPromptDialog(this, this) {
                    startActivity(
                        Intent(
                            this,
                            PackagePurchaseHistoryActivity::class.java
                        )
                    )
                }
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) {
                com.bumptech.glide.f_2.H(this, response.message)
            } else {
                // The code is compared as a string; only 2072 opens SubscriptionDialogs'
                // low-balance dialog with the response's mainBalance, and any other code goes to
                // handleApiError.
                if (errors[0].code == "2072") {
                    SubscriptionDialogs.showLowBalanceDialog(this, this, response.mainBalance)
                } else {
                    handleApiError(
                        errors[0].code,
                        errors[0].message,
                        ""
                    )
                }
            }
        }
    }

    /**
     * In this class only the SPORT_LIVE notification sets selectedLiveMovie, so a success opens
     * the live match screen for that movie; without a stored movie a success does nothing. Error
     * 2068 starts the login flow, 2069 shows the message and first error text as a dialog, and
     * others go to handleApiError.
     */
    fun handlePlayWatchResponse(responseAny: SuccessResponse?) {
        responseAny?.let { response: SuccessResponse ->
            if (response.isResponseSuccess()) {
                selectedLiveMovie?.let { movie: MovieVO ->
                    if (!movie.streamingUrl.isNullOrEmpty()) {
                        SportLiveMatchActivity.videoUrl = movie.streamingUrl.toString()
                        // In the notification path the name is never null, since it falls back to
                        // "Live Match"; url, title and id travel through SportLiveMatchActivity's
                        // statics set before the start.
                        SportLiveMatchActivity.matchTitle = movie.name.toString()
                        SportLiveMatchActivity.cachedValue = movie.id
                        startActivity(Intent(this, SportLiveMatchActivity::class.java))
                    } else {
                        com.bumptech.glide.f_2.H(this, "Streaming live url is empty!")
                    }
                }
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) {
                com.bumptech.glide.f_2.H(this, response.message)
            } else {
                val code = errors[0].code
                if (code == "2068") {
                    startLoginFlow()
                } else if (code == "2069") {
                    showInfoDialog(response.message, errors[0].message)
                } else {
                    handleApiError(
                        errors[0].code,
                        errors[0].message,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Asks the home view model to stop playback on the IO dispatcher and launches at once without
     * waiting for it; the result comes back through intentLauncher. Login intents from
     * loginViewModel, the tier benefits, the loyalty card and the notification lists all start
     * here.
     */
    fun launchActivityForResult(intent: Intent) {
        val hvm = homeViewModel
        hvm.viewModelScope.launch(Dispatchers.IO) { hvm.stopPlayback() }
        intentLauncher.launch(intent)
    }

    /** The login session store; logout clears it with setSession(null). */
    fun getSessionManager(): session.UserSession = session.UserSession

    /**
     * On success it clears download state, shows the message, drops the session and stored login,
     * keeps a returned spend-time id, signs out of Firebase and Google when a Firebase user
     * exists, and recreates the screen. Failures show the message or pass the first error to
     * handleApiError.
     */
    fun handleLogoutResponse(responseAny: SuccessResponse?) {
        responseAny?.let { response: SuccessResponse ->
            if (response.isResponseSuccess()) {
                val helper = atomYathaDownloadManagerHelper
                // Active downloads are cleared synchronously, while the stored progress is cleared
                // on the data source's own scope without waiting.
                helper.activeDownloads.clear()
                val dataSource = helper.downloader.dataSource
                dataSource.scope.launch { dataSource.clearDownloadProgress() }
                com.bumptech.glide.f_2.H(this, response.message)
                getSessionManager().setSession(null)
                saveUser(LoginVO())
                val spendTimeId = response.data
                if (spendTimeId != null) {
                    // Stored as a Long under spend_time_id, converted from whatever Number the
                    // answer carries.
                    spendTimeId.userSpendTimeId?.let { videoId: Number ->
                        val id = videoId.toLong()
                        getPreferences().edit().putLong(
                            "spend_time_id",
                            id
                        )
                            .apply()
                    }
                }
                // Clears any pending purchase-login.
                AppState.loginForPurchase = false
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                mGoogleSignInClient = GoogleSignIn.getClient(
                    this,
                    gso
                )
                val instance = FirebaseAuth.getInstance()
                // With a Firebase user, both sign-outs run and recreate() waits for Google's; that
                // listener is bound to this activity, so the Tasks API removes it if the activity
                // stops first. Without a Firebase user, recreate() runs at once.
                if (instance.currentUser != null) {
                    auth.signOut()
                    mGoogleSignInClient.signOut().addOnCompleteListener(this) {
                        recreate()
                    }
                } else {
                    recreate()
                }
                // Runs before either recreate takes effect, so the current instance switches to
                // home first and onSaveInstanceState then stores home for the recreated screen.
                binding.bottomNav.selectedItemId = R.id.navigation_home
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) {
                com.bumptech.glide.f_2.H(this, response.message)
            } else {
                handleApiError(
                    errors[0].code,
                    errors[0].message,
                    ""
                )
            }
        }
    }

    /**
     * A successful detail opens PackageDetailSheet with this activity as listener, so its buttons
     * come back to onPurchaseConfirm and onPurchaseCancel. Both the PACKAGE_DETAIL_SCREEN route
     * and the PACK_PURCHASE_SCREEN notification end here.
     */
    fun showPackageDetail(responseAny: PackageDetailResponse?) {
        responseAny?.let { response: PackageDetailResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { packageDetailVO: PackageDetailVO ->
                    val bottomSheet = PackageDetailSheet(1)
                    bottomSheet.listener = this
                    bottomSheet.packageDetail = packageDetailVO
                    bottomSheet.show(
                        supportFragmentManager,
                        null
                    )
                }
                return
            }
            val errors = response.errors
            if (errors.isNullOrEmpty()) {
                com.bumptech.glide.f_2.H(this, response.message)
            } else {
                handleApiError(
                    errors[0].code,
                    errors[0].message,
                    ""
                )
            }
        }
    }

    /**
     * Only prepares the login in loginViewModel's scope; the resulting intent comes back through
     * loginIntent and is started by launchActivityForResult, so a successful login refreshes the
     * loyalty UI. Most callers set AppState.loginForPurchase first, true for a purchase and false
     * otherwise.
     */
    fun startLoginFlow() {
        val loginViewModel1 = loginViewModel
        loginViewModel1.viewModelScope.launch {
            loginViewModel1.prepareLogin(DEFAULT_FLAGS)
        }
    }

    /**
     * Answers the shareViewModel.load() started by the SHARE_APP_BUTTON notification; the shareUrl
     * is passed on to d_2.R, and failures follow the same pattern as the other handlers.
     */
    fun handleShareResponse(responseAny: ShareResponse?) {
        responseAny?.let { response: ShareResponse ->
            if (response.isResponseSuccess()) {
                response.data?.let { shareVO: ShareVO ->
                    val shareUrl = shareVO.shareUrl
                    com.bumptech.glide.d_2.R(this, shareUrl)
                }
            } else {
                val errors = response.errors
                if (errors.isNullOrEmpty()) {
                    com.bumptech.glide.f_2.H(this, response.message)
                } else {
                    handleApiError(
                        errors[0].code,
                        errors[0].message,
                        ""
                    )
                }
            }
        }
    }

    /**
     * Only the notification extras are handled for a later intent; the route extras that onCreate
     * reads are ignored here. The new intent is not stored with setIntent, so handleRedirect and
     * recreate() keep working with the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentExtras(intent)
    }

    /**
     * When setup was skipped no tab is written, so the recreated screen takes the launch path: it
     * picks the tab from the intent and handles the notification extras, which a saved key would
     * suppress.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!setupSkipped) {
            outState.putInt("selected_nav_item_id", selectedNavItemId)
        }
    }

    /**
     * Checks five extras independently and in order, so an intent carrying more than one opens a
     * screen for each. onCreate calls it only on a fresh start, onNewIntent on each new intent and
     * handleRedirect on request.
     */
    fun handleIntentExtras(intent: Intent) {
        if (intent.hasExtra("key_bundle")) {
            startActivity(Intent(this, OfflineWatchingActivity::class.java))
        }
        if (intent.hasExtra("from_noti")) {
            analyticsTracker.trackEntry("app_entry_from_push_noti")
            val categoryIdString: String? = intent.getStringExtra("noti_category_id")
            var categoryId: Int? = null
            // Empty or missing values stay null; a non-empty value must be a decimal integer for
            // toInt, e.g. "7" gives 7.
            if (intent.hasExtra("noti_category_id") && categoryIdString != null && categoryIdString != "") {
                categoryId = categoryIdString.toInt()
            }
            val detailsIdString: String? = intent.getStringExtra("noti_detail_id")
            val detailsId: Number? = if (intent.hasExtra("noti_detail_id") && detailsIdString != null && detailsIdString != "") {
                detailsIdString.toInt()
            } else null
            var notiHistoryFlag: String? = intent.getStringExtra("noti_history_flag")
            if (!intent.hasExtra("noti_history_flag") || notiHistoryFlag == null) {
                notiHistoryFlag = ""
            }
            // A detail id wins over a category id: detail 12 with category 5 opens the list for
            // detail 12 with the history flag, while category 5 alone opens it by category with an
            // empty flag.
            if (detailsId != null) {
                NotificationListActivity.categoryId = -1
                NotificationListActivity.detailId = detailsId.toInt()
                NotificationListActivity.historyFlag = notiHistoryFlag
                // The detail case uses startActivity, while the category case goes through
                // launchActivityForResult and so stops playback and refreshes on RESULT_OK.
                startActivity(Intent(this, NotificationListActivity::class.java))
            } else if (categoryId != null) {
                NotificationListActivity.categoryId = categoryId
                NotificationListActivity.detailId = -1
                NotificationListActivity.historyFlag = ""
                launchActivityForResult(
                    Intent(this, NotificationListActivity::class.java)
                )
            }

        }

        // Always opens the notification list, by detail only when a detail id is given.
        if (intent.hasExtra("notification_list")) {
            analyticsTracker.trackEntry("app_entry_from_push_noti")
            val detailsIdString: String? = intent.getStringExtra("noti_detail_id")
            val detailsId: Number? = if (intent.hasExtra("noti_detail_id") && detailsIdString != null && detailsIdString != "") {
                detailsIdString.toInt()
            } else null
            var notiHistoryFlag: String? = intent.getStringExtra("noti_history_flag")
            if (!intent.hasExtra("noti_history_flag") || notiHistoryFlag == null) {
                notiHistoryFlag = ""
            }
            if (detailsId != null) {
                NotificationListActivity.categoryId = -1
                NotificationListActivity.detailId = detailsId.toInt()
                NotificationListActivity.historyFlag = notiHistoryFlag
                launchActivityForResult(
                    Intent(this, NotificationListActivity::class.java)
                )
            } else {
                NotificationListActivity.categoryId = -1
                NotificationListActivity.detailId = -1
                NotificationListActivity.historyFlag = ""
                launchActivityForResult(
                    Intent(this, NotificationListActivity::class.java)
                )
            }

        }
        if (intent.hasExtra("notification")) {
            analyticsTracker.trackEntry("app_entry_from_push_noti")
            startActivity(
                Intent(this, ReferralHistoryActivity::class.java)
            )
        }

        // The type is compared with each NotificationType's type string in turn; a type matching
        // none, or a null value, opens the unfiltered notification list at the end. Nulls among
        // the other extras are checked per branch.
        if (intent.hasExtra("noti_type")) {
            analyticsTracker.trackEntry("app_entry_from_push_noti")
            val notiType: String? = intent.getStringExtra("noti_type")
            val notiDetailViewId: String? = intent.getStringExtra("noti_detail_view_id")
            val notiDetailEpisodeId: String? = intent.getStringExtra("noti_detail_episode_id")
            val notiDetailViewName: String? = intent.getStringExtra("noti_detail_view_name")
            val notiWebUrl: String? = intent.getStringExtra("noti_web_url")
            val notiWebUrlType: String? = intent.getStringExtra("noti_web_url_type")
            val notiStreamingUrl: String? = intent.getStringExtra("noti_streaming_url")
            val notiCategoryId: String? = intent.getStringExtra("category_id")
            if (notiType == NotificationType.LIVE_TV_VIEW_ALL.type) {
                // The videos tab index and the screen timer are stored before the tab switch.
                AppState.videosTabIndex = 1
                ScreenTimer.startTime = System.currentTimeMillis()
                selectVideosTab()
            } else if (notiType == NotificationType.SHARE_APP_SCREEN.type) {
                analyticsTracker.trackEvent("share_app")
                startActivity(
                    Intent(this, ShareAppActivity::class.java)
                )
            } else if (notiType == NotificationType.SHARE_APP_BUTTON.type) {
                // No screen opens here; the share answer arrives later in handleShareResponse.
                shareViewModel.load()
            } else if (notiType == NotificationType.PACKAGE_SCREEN.type) {
                if (notiDetailViewId != null) {
                    startActivity(MediaIntentHelper.createPackagesPurchaseIntent(this, notiDetailViewId.toInt(), 0))
                }
            } else if (notiType == NotificationType.PARTNER_VIEW_ALL.type) {
                startActivity(Intent(this, PartnerListActivity::class.java))
            } else if (notiType == NotificationType.PARTNER_DETAIL_SCREEN.type) {
                if (notiDetailViewId != null) {
                    startActivity(
                        PartnerIntentFactory.createProfileIntent(
                            this,
                            notiDetailViewId.toInt()
                        )
                    )
                }
            } else if (notiType == NotificationType.PACK_PURCHASE_SCREEN.type) {
                if (notiDetailViewId != null) {
                    val pId = PackageDetailRequest(notiDetailViewId.toInt())
                    // Only fetches the detail; the sheet opens when the packageDetail observer
                    // hands the answer to showPackageDetail.
                    packageViewModel.fetchPackageDetail(pId)
                }
            } else if (notiType == NotificationType.PLAYLIST_SCREEN.type) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        val playlistId = notiDetailViewId.toInt()
                        ViewMoreActivity.viewAllType = 1
                        ViewMoreActivity.viewAllId = playlistId
                        ViewMoreActivity.viewAllName = -1
                        ViewMoreActivity.viewAllTag = -1
                        ViewMoreActivity.viewTitle = null
                        startActivity(Intent(this, ViewMoreActivity::class.java))
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.SEARCH_SCREEN.type) {
                val searchIntent = Intent(this, SearchActivity::class.java)
                searchIntent.putExtra("partnerId", -1)
                startActivity(searchIntent)
            } else if (notiType == NotificationType.SUBSCRIPTION_REMINDER.type) {
                if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                        .getBoolean("subscription_visible", true)
                ) {
                    // extra_category_id is fixed at 1 for this reminder.
                    val intent = Intent(this, SubscriptionHistoryActivity::class.java)
                        .putExtra("extra_category_id", 1)
                    startActivity(intent)
                } else {
                    com.bumptech.glide.f_2.H(
                        this,
                        getString(R.string.page_not_found)
                    )
                }
            } else if (notiType == NotificationType.SUBSCRIPTION_LIST.type) {
                if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                        .getBoolean("subscription_visible", true)
                ) {
                    if (notiDetailViewId != null && notiDetailViewId != "") {
                        val detailId = notiDetailViewId.toInt()
                        val intent = Intent(this, SubscriptionActivity::class.java)
                        intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", detailId)
                        intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                        startActivity(intent)
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                } else {
                    com.bumptech.glide.f_2.H(
                        this,
                        getString(R.string.page_not_found)
                    )
                }
            } else if (notiType == NotificationType.CHECK_IN_REMINDER.type) {
                // Unlike the LOYALTY type below, a logged-in user without a phone number still
                // gets the loyalty screen here.
                if (loginUser.sessionId.isNotEmpty()) {
                    startActivity(Intent(this, LoyaltyActivity::class.java))
                } else {
                    AppState.loginForPurchase = false
                    startLoginFlow()
                }
            } else if (notiType == NotificationType.MOVIE.type ||
                notiType == NotificationType.OTP_MOVIE_SUBSCRIPTION.type
            ) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        startActivity(
                            AppBridge.createMovieDetailIntent(
                                this,
                                notiDetailViewId.toInt()
                            )
                        )
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.SERIES.type ||
                notiType == NotificationType.OTP_SERIES_SUBSCRIPTION.type
            ) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        startActivity(
                            MediaIntentHelper.createSeriesDetailIntent(this, notiDetailViewId.toInt(), null, null, 0x10)
                        )
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.SPORT.type) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        // A missing name falls back to "Live Match", which the sport detail intent
                        // receives together with the id.
                        val movieObj: MovieVO = MovieVO(
                            notiDetailViewId.toInt(),
                            if (notiDetailViewName == null) "Live Match" else notiDetailViewName
                        )
                        startActivity(
                            IntentFactory.sportDetailIntent(
                                this,
                                movieObj
                            )
                        )
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.SPORT_LIVE.type) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        val movieObjVO: MovieVO = MovieVO(notiDetailViewId.toInt(), if (notiDetailViewName == null) "Live Match" else notiDetailViewName)
                        movieObjVO.streamingUrl = notiStreamingUrl
                        // Must be set before playWatch, because handlePlayWatchResponse reads it
                        // to open the stream. Without a session, the values of getCdnSessionId() and getGuestSessionEndTime()
                        // are sent as session key and end time.
                        selectedLiveMovie = movieObjVO
                        // Reads a fresh user, so a login made since construction is used even when
                        // loginUser is older.
                        val loginObject = user
                        if (loginObject.sessionId.isNotEmpty()) {
                            playbackViewModel.playWatch(
                                PlayWatchRequest(
                                    movieId = notiDetailViewId.toInt(),
                                    sessionId = loginObject.sessionId,
                                    sessionEndTime = loginObject.sessionEndTime
                                )
                            )
                        } else {
                            playbackViewModel.playWatch(
                                PlayWatchRequest(
                                    movieId = notiDetailViewId.toInt(),
                                    sessionId = getCdnSessionId(),
                                    sessionEndTime = getGuestSessionEndTime()
                                )
                            )
                        }

                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.LIVE_CHANNEL.type) {
                if (notiDetailViewId != null) {
                    if (notiDetailViewId != "") {
                        // Unlike the route path, the name is left to LiveChannelVO's default.
                        LiveChannelDetailActivity.currentChannel = LiveChannelVO(
                            id = notiDetailViewId.toInt(),
                            liveProgram = LiveProgramVO()
                        )
                        startActivity(Intent(this, LiveChannelDetailActivity::class.java))
                    } else {
                        "Detail View Id Invalid".logInfoWithTag("APP_TAG")
                    }
                }
            } else if (notiType == NotificationType.WEBSITE.type) {
                if (notiWebUrl != null && notiWebUrl.isNotEmpty()) {
                    // Type "1" opens the in-app web view; any other type, including none, hands
                    // the url to another app through ACTION_VIEW.
                    if (notiWebUrlType == "1") {

                        val weburl = notiWebUrl.toString()
                        WebViewActivity.title = null
                        WebViewActivity.url = weburl
                        startActivity(Intent(this, WebViewActivity::class.java))
                    } else {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(notiWebUrl.toString())
                            )
                        )
                    }
                } else com.bumptech.glide.f_2.H(
                    this,
                    "Web url is empty!"
                )
            } else if (notiType == NotificationType.PREMIUM_SUBSCRIPTION.type) {
                // Needs both category_id and the detail view id to be present; when subscriptions
                // are shown but either is empty, nothing opens. PROMO_CODE_SUBSCRIPTION below
                // repeats these steps.
                if (notiCategoryId != null && notiDetailViewId != null) {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        if (notiCategoryId != "" && notiDetailViewId != "") {
                            val categoryId = notiCategoryId.toInt()
                            val detailsId = notiDetailViewId.toInt()
                            val intent = Intent(this, SubscriptionActivity::class.java)
                            intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", categoryId)
                            intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", detailsId)
                            startActivity(intent)
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }
            } else if (notiType == NotificationType.PROMO_CODE_SUBSCRIPTION.type) {
                if (notiCategoryId != null && notiDetailViewId != null) {
                    if (appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                            .getBoolean("subscription_visible", true)
                    ) {
                        if (notiCategoryId != "" && notiDetailViewId != "") {
                            val categoryId = notiCategoryId.toInt()
                            val detailsId = notiDetailViewId.toInt()
                            val intent = Intent(this, SubscriptionActivity::class.java)
                            intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", categoryId)
                            intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", detailsId)
                            startActivity(intent)
                        }
                    } else {
                        com.bumptech.glide.f_2.H(
                            this,
                            getString(R.string.page_not_found)
                        )
                    }
                }
            } else if (notiType == NotificationType.LOYALTY.type) {
                // Needs a phone number as well as a session; logged in without one, nothing opens.
                if (loginUser.sessionId.isNotEmpty()) {
                    if (loginUser.phoneNo.isNotEmpty()) {
                        startActivity(Intent(this, LoyaltyActivity::class.java))
                    }
                } else {
                    AppState.loginForPurchase = false
                    startLoginFlow()
                }
            } else if (notiType == NotificationType.SHORTS.type) {
                // Unlike the SHORT_SCREEN route, this opens the shorts screen even with neither id
                // and does not check shorts_visible.
                val shortDetailId = notiDetailViewId ?: ""
                val shortEpisodeId = notiDetailEpisodeId ?: ""
                val shortsIntent = Intent(this, ShortDetailsActivity::class.java)
                if (shortDetailId.isNotBlank()) {
                    shortsIntent.putExtra("shortDetailId", shortDetailId)
                }
                if (shortEpisodeId.isNotBlank()) {
                    shortsIntent.putExtra("shortsEpisodeId", shortEpisodeId)
                }
                startActivity(shortsIntent)
            } else {
                // Fallback for any unrecognized type: the list with no category and no detail.
                NotificationListActivity.categoryId = -1
                NotificationListActivity.detailId = -1
                NotificationListActivity.historyFlag = ""
                launchActivityForResult(
                    Intent(this, NotificationListActivity::class.java)
                )
            }
        }
    }


    /**
     * Reads user rather than loginUser. A session and a phone number go straight to purchase. A
     * session without a phone shows a non-cancelable sheet whose login button flags the
     * purchase-login. No session starts that login directly.
     */
    override fun onPurchaseConfirm(data: PackageDetailVO) {
        if (user.sessionId != "") {
            if (user.phoneNo != "") {
                // The request carries the package's id; its answer returns through the purchase
                // observer to handlePurchaseResponse.
                val request = PackagePurchaseRequest(
                    data.id
                )
                packageViewModel.purchasePackage(
                    request
                )
            } else {
                val modalBottomSheet = BottomSheetDialog(
                    this,
                    R.style.BottomSheetDialog
                )
                modalBottomSheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view = layoutInflater.inflate(R.layout.bottom_sheet_packages_purchase_login, null)
                val logo: ImageView = view.findViewById<ImageView>(R.id.ivClose)!!
                val btnOkay: MaterialButton = view.findViewById<MaterialButton>(R.id.btnOkay)!!
                val cvPhoneNumber: MaterialCardView = view.findViewById<MaterialCardView>(R.id.cvPhoneNumber)!!

                // Tapping the phone card only logs.
                cvPhoneNumber.setOnClickListener {
                    Log.d("bottomsheet", "ok1")
                }

                // The close icon dismisses without starting a login.
                logo.setOnClickListener {
                    Log.d("bottomsheet", "ok")
                    modalBottomSheet.dismiss()
                }
                // Raises both flags before starting the login, as the no-session path below does.
                btnOkay.setOnClickListener {
                    Log.d("bottomsheet", "login")
                    modalBottomSheet.dismiss()

                    AppState.loginForPurchase = true
                    purchaseAfterLogin = true

                    startLoginFlow()
                }
                // Non-cancelable, so back presses and outside taps leave it open; the close icon
                // and the login button are its exits.
                modalBottomSheet.setCancelable(false)
                modalBottomSheet.setContentView(view)
                modalBottomSheet.show()
            }
        } else {
            AppState.loginForPurchase = true
            purchaseAfterLogin = true

            startLoginFlow()
        }
    }

    /**
     * Repeats the security check each time the screen returns, so a threat that appears while away
     * is caught, and returns before any other work. A screen whose onCreate stopped early is
     * rebuilt by recreate(). Otherwise it syncs the drawer with the stored login, reports the
     * user's unexpired downloads and marks the app as running.
     */
    override fun onResume() {
        super.onResume()
        // Cleared on every resume, before the security check.
        getPreferences().edit().putBoolean("resume_to_shorts", false).apply()
        val status = SecurityChecker.check(this)
        if (status != null) {
            handleSecurityStatus(status)
            return
        }
        if (setupSkipped) {
            recreate()
            return
        }
        // Logging out in another screen leaves isLoggedIn true but user with an empty session, so
        // the first branch refreshes loginUser, isLoggedIn, the menu and the header; adding a
        // phone number keeps the session and takes the second branch.
        val newSignedIn = user.sessionId != ""
        if (isLoggedIn != newSignedIn) {
            loginUser = user
            updateLoginState()
            if (isLoggedIn) {
                balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, true, true))
            } else {
                balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, false, true))
            }
            updateUserInfo()
        } else if (loginUser.phoneNo != user.phoneNo) {
            loginUser = user
            updateLoginState()
            if (isLoggedIn) {
                balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, true, true))
            } else {
                balanceAdapter.setItems(com.bumptech.glide.c_2.K(this, false, true))
            }
            updateUserInfo()
        }
        if (loginUser.sessionId.isNotEmpty()) {
            // Lists the successful downloads that have not expired for loginUser's id.
            val downloadedList = downloadVideoDao
                .getSuccessDownloadVideoWithNoExpire(
                    loginUser.id.toInt()
                )
            val simpleList: MutableList<Movie> = ArrayList()
            for (downloadVideoTable in downloadedList) {
                val movieId = downloadVideoTable.movieId
                val rawEpisodeId = downloadVideoTable.episodeId
                // -1 marks a download without an episode: (12, -1) becomes Movie(12, null) and
                // (30, 7) becomes Movie(30, 7).
                val episodeId = if (rawEpisodeId != -1) rawEpisodeId else null
                simpleList.add(Movie(movieId, episodeId))
            }
            // The device value is the current time in whole seconds as text, so each resume in a
            // later second signs a different value.
            val deviceId = (System.currentTimeMillis() / 1000).toString()
            val hashedDevice = securityUtils.signBody(deviceId)
            // The hash key comes from KeyProvider as Base64 text and is decoded with ISO-8859-1,
            // which maps each byte to one character.
            val hashKey = String(
                Base64.decode(KeyProvider().getHashKey(), Base64.DEFAULT),
                StandardCharsets.ISO_8859_1
            )
            val hashInput = deviceId + ":" + hashKey
            val packetHashValue = securityUtils.everyOtherChar(hashInput)
            // The signature combines the number of movies, the device value, its signed form and
            // the packet hash; the signed form and device value also go with the request.
            val secureHeader = securityUtils.createSignature(
                simpleList.size,
                deviceId,
                hashedDevice,
                packetHashValue
            )
            // Sent on every resume while logged in, even when the list is empty.
            downloadViewModel.updateDownload(
                UpdateDownloadRequest(simpleList),
                hashedDevice,
                deviceId,
                secureHeader
            )
        }
        // Reached only when the security check passed and no recreate was needed; onDestroy writes
        // false.
        val editor = appContext!!
            .getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
        editor.putBoolean("running-background", true)
        editor.apply()
    }

    /**
     * Unregisters the PIP receiver before super.onDestroy and then marks the app as not running. A
     * recreate() also passes through here, so the flag stays false until the new instance reaches
     * the end of onResume.
     */
    override fun onDestroy() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pipReceiver)
            receiverRegistered = false
        }
        super.onDestroy()
        val editor = appContext!!
            .getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit()
        editor.putBoolean("running-background", false)
        editor.apply()
    }

    /**
     * Reads a fresh user, not loginUser.
     */
    fun updateLoginState() {
        isLoggedIn = user.sessionId != ""
    }

    /**
     * Sets the music item's visibility; only when music is hidden does it also apply
     * sport_visible, default shown, to the sports item, so with music shown the sports item keeps
     * whatever visibility it had.
     */
    fun setMusicVisibility(musicVisibility: Boolean) {
        if (musicVisibility) {
            binding.bottomNav.menu.findItem(R.id.navigation_music).isVisible =
                true
        } else {
            binding.bottomNav.menu.findItem(R.id.navigation_music).isVisible =
                false

            val sportsVisibility =
                appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                    .getBoolean("sport_visible", true)
            binding.bottomNav.menu.findItem(R.id.navigation_sports).isVisible = sportsVisibility
        }
    }

    /**
     * Driven by homeViewModel.fullscreenState. Entering lets content draw behind a transparent
     * status bar, consumes every inset at the root so no child pads for them, shows the logo,
     * hides the content container and hides the toolbar 150 ms later. Leaving restores these at
     * once and requests insets again 150 ms later, after the root's listener is removed and the
     * decor fits the system windows.
     */
    fun setFullscreen2(enabled: Boolean) {
        val binding = binding
        if (enabled) {
            val root = binding.root
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, _ -> WindowInsetsCompat.CONSUMED }
            binding.ivLogo.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.GONE
            Handler(Looper.getMainLooper()).postDelayed({ binding.toolbar.visibility = View.GONE }, 150)
        } else {
            binding.ivLogo.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
            WindowCompat.setDecorFitsSystemWindows(window, true)
            Handler(Looper.getMainLooper()).postDelayed({ binding.root.requestApplyInsets() }, 150)
        }
    }

    /**
     * Behaves like a tap on the videos item, so the item listener navigates there.
     */
    fun selectVideosTab() {
        binding.bottomNav.selectedItemId = R.id.navigation_videos
    }

    /**
     * newIntent builds an intent without extras, so the new screen follows no route and no
     * notification.
     */
    companion object {
        /** Opens the main screen. */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }
}

/**
 * The success prompt after a package purchase: its second button runs [onViewHistory] (the
 * purchase history screen).
 */
fun SubscriptionDialogs.showPromptDialog(context: Context, activity: android.app.Activity, onViewHistory: () -> Unit) {
    // Nothing is shown for an activity that is finishing. Okay only closes the dialog; the neutral
    // button runs onViewHistory.
    if (activity.isFinishing) return
    AlertDialog.Builder(context)
        .setMessage(R.string.str_package_purchase_success)
        .setPositiveButton(R.string.str_okay, null)
        .setNeutralButton(R.string.str_view_purchase_history) { _, _ -> onViewHistory() }
        .show()
}
