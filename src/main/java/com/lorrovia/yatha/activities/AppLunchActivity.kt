package com.lorrovia.yatha.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui2.ActivityMembersInjector
import app.ui2.AppLunchResultHandler
import app.viewmodel.NetworkRequestLambda
import app.viewmodel.SplashViewModel
import app.viewmodel.VpnDetectionJob
import kotlinx.coroutines.launch
import app.ui2.AppLaunchPlayerListener
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SplashDTO
import com.lorrovia.yatha.network.request.SplashRequest
import com.lorrovia.yatha.network.response.SplashResponse

/**
 * The launcher (with its icon aliases). It runs the integrity check, asks for the splash, shows it
 * (pager, video or timed image) and then goes to the main screen, to login, or - without a network -
 * to the offline start (AppOfflineLaunchActivity). A deep link it was started with is kept across
 * restarts and handed to the main screen.
 */
class AppLunchActivity : ActivityMembersInjector(1) {

    /** Which startup steps are done; startup moves on once all of them are. */
    class StartupState {
        var iconDone = false
        var splashDone = false
        var playbackDone = false
        var ready = false
        var retrying = false
    }

    val startupState = StartupState()

    /** The splash and app-icon requests; AppLunchResultHandler applies their answers. */
    val splashViewModel: SplashViewModel by viewModels()

    // What app.ui2.ActivityMembersInjector kind 1 injects into the launcher beside BaseActivity's fields.
    @JvmField var analyticsTracker: analytics.AnalyticsTracker? = null
    @JvmField var cachedSessionState: app.core.RequestSigner? = null
    @JvmField var mLoading: app.dialog.LoadingDialog? = null

    @JvmField
    var finishRequested = false

    var deepLinkIntent: Intent? = null
    var networkFallbackRunnable: Runnable? = null
    var isStartupInitialized = false
    var securityAlertShown = false
    var integrityToken: String? = null
    var splash: SplashDTO? = null
    var splashRequest: SplashRequest? = null

    @JvmField
    var imageList: List<String> = emptyList()

    @JvmField
    var splashTimerSeconds = 0

    /** Runs the skip countdown; null once timers are cancelled. */
    @JvmField
    var messageQueue: Handler? = null

    /** Advances the splash pager; null once timers are cancelled. */
    @JvmField
    var timerHandler: Handler? = null

    private var player: SimpleExoPlayer? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var integrityStarted = false
    private val mainHandler = Handler(Looper.getMainLooper())
    private var viewsReady = false
    private var leaving = false
    private val integrityTimeout = app.ui2.AppLaunchRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLinkIntent = intent?.takeIf { it.data != null }
        isStartupInitialized = true
        initViews()
        splashViewModel.events.observe(this) { AppLunchResultHandler(this, 0)(it) }
        splashViewModel.state.observe(this) { AppLunchResultHandler(this, 4)(it) }
        watchNetwork()
        if (!connectivityMonitor.isConnected()) {
            // Startup waits out the grace period for a network, then goes to the offline start.
            onNetworkValidated("startup_offline", false)
            return
        }
        startIntegrityCheck()
    }

    /** Reports network changes to onNetworkValidated on the main thread while startup runs. */
    private fun watchNetwork() {
        val report = { source: String -> runOnUiThread(app.callbacks.DispatchRunnable(28, this, source)) }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = report("available")
            override fun onLost(network: Network) = report("lost")
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                report("capabilities_changed(reported_validated=" +
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) + ")")
        }
        try {
            connectivityManager().registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: RuntimeException) {
            // Without a callback startup still goes on from the state read at each step.
        }
    }

    private fun connectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun connectionChecker(): app.network.ConnectivityMonitor = connectivityMonitor

    override fun initData() {
    }

    override fun initViews() {
        if (viewsReady) return
        viewsReady = true
        setContentView(R.layout.activity_splash)
        findViewById<MaterialButton>(R.id.btnSkip)!!.setOnClickListener {
            cancelPendingTimers()
            continueAfterSplash()
        }
    }

    /** Prepares a Play Integrity token provider; a failure, or no answer in time, goes on without a token. */
    private fun startIntegrityCheck() {
        integrityStarted = true
        mainHandler.postDelayed(integrityTimeout, INTEGRITY_TIMEOUT_MS)
        try {
            IntegrityManagerFactory.createStandard(applicationContext)
                .prepareIntegrityToken(
                    StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
                        .build()
                )
                .addOnSuccessListener { provider -> AppLunchResultHandler(this, 1)(provider) }
                .addOnFailureListener(app.ui2.AppLunchFailureListener(this, 0))
        } catch (e: RuntimeException) {
            if (claimFinish()) onIntegrityFailure(e)
        }
    }

    /** True for the first caller only: the integrity step ends once, by token, failure or timeout. */
    fun claimFinish(): Boolean {
        if (finishRequested) return false
        finishRequested = true
        mainHandler.removeCallbacks(integrityTimeout)
        return true
    }

    /** The integrity step failed (its finish already claimed): startup goes on without a token. */
    fun onIntegrityFailure(error: Exception) {
        requestSplash("")
    }

    /**
     * Keeps the splash request with the integrity token (empty when there is none) and asks for the
     * app icon first; its answer (AppLunchResultHandler kind 0) starts the splash request.
     */
    fun requestSplash(token: String) {
        if (leaving) return
        integrityToken = token
        splashRequest = SplashRequest(token, packageName)
        splashViewModel.viewModelScope.launch { VpnDetectionJob(splashViewModel, 0).run() }
    }

    /** Asks for the splash; its answer (AppLunchResultHandler's splash branch) shows it. */
    fun startStartupRequests() {
        val request = splashRequest ?: return
        splashViewModel.viewModelScope.launch(block = NetworkRequestLambda(splashViewModel, request, 17))
    }

    fun handleSplashResponse(response: SplashResponse?) {
        startupState.splashDone = true
        val dto = response?.data
        splash = dto
        imageList = dto?.imageList.orEmpty()
        if (dto != null && dto.mediaFile.isNotEmpty()) {
            playSplashVideo(dto.mediaFile)
            return
        }
        if (dto != null && dto.imagePath.isNotEmpty()) {
            Glide.with(this).load(dto.imagePath).into(findViewById<ImageView>(R.id.ivSplash)!!)
        }
        if (imageList.isNotEmpty()) {
            // The splash pages (SplashPagerAdapter) with their dots.
            val pager = findViewById<com.lorrovia.yatha.widgets.SlowViewPager>(R.id.vpSplash)!!
            pager.adapter = app.adapter.SplashPagerAdapter().also { it.images = imageList }
            findViewById<com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator>(R.id.vp_indicator)!!.setViewPager(pager)
            // DelayedTask kind 0 turns the pages over the splash's timer, one page per share of it.
            val pageMillis = (dto?.timer ?: 0) * 1000L / imageList.size
            timerHandler = Handler(Looper.getMainLooper()).apply { postDelayed(app.ui2.DelayedTask(this@AppLunchActivity, pageMillis), pageMillis) }
        }
        val seconds = dto?.timer ?: 0
        if (seconds > 1) {
            splashTimerSeconds = seconds
            val handler = Handler(Looper.getMainLooper())
            messageQueue = handler
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (messageQueue == null) return
                    if (splashTimerSeconds <= 1) {
                        cancelPendingTimers()
                        continueAfterSplash()
                    } else {
                        splashTimerSeconds--
                        findViewById<MaterialButton>(R.id.btnSkip)!!.text =
                            getString(R.string.str_skip) + "(" + splashTimerSeconds + "s)"
                        messageQueue?.postDelayed(this, 1000L)
                    }
                }
            }, 1000L)
        } else {
            startupState.playbackDone = true
            advanceStartup()
        }
    }

    /** Plays the splash video; AppLaunchPlayerListener moves startup on when it ends or fails. */
    private fun playSplashVideo(url: String) {
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        player = exoPlayer
        findViewById<PlayerView>(R.id.player_view)!!.player = exoPlayer
        exoPlayer.addListener(AppLaunchPlayerListener(this))
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun onNetworkValidated(source: String, connected: Boolean) {
        if (!connected) {
            if (networkFallbackRunnable == null) {
                val fallback = app.ui2.AppLaunchRunnable(this, 2)
                networkFallbackRunnable = fallback
                mainHandler.postDelayed(fallback, NETWORK_GRACE_MS)
            }
            return
        }
        networkFallbackRunnable?.let { mainHandler.removeCallbacks(it) }
        networkFallbackRunnable = null
        // A start without a network begins its requests once one turns up.
        if (!integrityStarted && !leaving) {
            startIntegrityCheck()
            return
        }
        advanceStartup()
    }

    /** Moves on once the icon, splash and playback steps are done; offline, to the offline start. */
    fun advanceStartup() {
        if (leaving) return
        if (!connectivityMonitor.isConnected()) {
            // Offline: wait for the grace period (networkFallbackRunnable), then the offline start.
            if (startupState.ready) enterOfflineFallback("validation_grace_expired")
            return
        }
        if (startupState.iconDone && startupState.splashDone && startupState.playbackDone) {
            continueAfterSplash()
        }
    }

    fun enterOfflineFallback(reason: String) {
        if (leaving) return
        leaving = true
        cancelPendingTimers()
        startActivity(Intent(this, AppOfflineLaunchActivity::class.java).putExtra("offline_reason", reason))
        finish()
    }

    /** The request signer the integrity step relies on; read once before a token request. */
    val securityUtils: app.core.RequestSigner get() = app.core.RequestSigner

    fun openLoginScreen() {
        if (leaving) return
        leaving = true
        cancelPendingTimers()
        startActivity(Intent().setClassName(this, LOGIN_ACTIVITY))
        finish()
    }

    /** Opens the main screen; a deep link's route_* query values become the main screen's route extras. */
    fun continueAfterSplash() {
        if (leaving) return
        leaving = true
        cancelPendingTimers()
        val main = Intent().setClassName(this, MAIN_ACTIVITY)
        deepLinkIntent?.let { link ->
            link.extras?.let { main.putExtras(it) }
            val uri = link.data
            if (uri != null && uri.isHierarchical) {
                for (key in listOf("movie_id", "movie_type", "screen_id", "details_id")) {
                    uri.getQueryParameter(key)?.toIntOrNull()?.let { main.putExtra("route_$key", it) }
                }
                uri.getQueryParameter("screen_type")?.let { main.putExtra("route_screen_type", it) }
            }
        }
        startActivity(main)
        finish()
    }

    fun cancelPendingTimers() {
        mainHandler.removeCallbacks(integrityTimeout)
        networkFallbackRunnable?.let { mainHandler.removeCallbacks(it) }
        networkFallbackRunnable = null
        messageQueue?.removeCallbacksAndMessages(null)
        messageQueue = null
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    override fun onDestroy() {
        cancelPendingTimers()
        networkCallback?.let { callback -> runCatching { connectivityManager().unregisterNetworkCallback(callback) } }
        networkCallback = null
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val INTEGRITY_TIMEOUT_MS = 5000L
        const val NETWORK_GRACE_MS = 3000L
        // No cloud project is configured for this build.
        const val CLOUD_PROJECT_NUMBER = 0L
        // The screens the launcher opens, by class name.
        const val MAIN_ACTIVITY = "com.lorrovia.yatha.activities.MainActivity"
        const val LOGIN_ACTIVITY = "com.lorrovia.yatha.activities.auth.LoginActivity"
    }
}
