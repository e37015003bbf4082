/*
 * Plays one video in an ExoPlayer inside the binding's player view, with an ad banner pager and a
 * caster list on the same screen. onCreate inflates the layout, wires the banner pager and caster
 * adapter, registers an HDMI audio plug receiver, attaches two view-model observers and then
 * builds the player in setupPlayer. Custom play and pause buttons swap their visibility and flip
 * the player's play-when-ready flag, while the fullscreen button only flips isInFullscreen, which
 * onBackPressed clears before it leaves. onPause pauses and sends the position to
 * lastWatchViewModel, and onDestroy releases the player and unregisters the receiver.
 */
package com.lorrovia.yatha.activities

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.bumptech.glide.logInfoWithTag
import app.ui2.ActivityMembersInjector
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.network.request.LastWatchRequest
import dagger.hilt.android.AndroidEntryPoint
import h5.HdmiPlugReceiver
import app.ui2.BaseActivity
import app.adapter.AdsBannerPagerAdapter
import app.adapter.SimpleRecyclerAdapter
import app.ui2.IntentFactory
import app.binding.ActivityMoviePlayBinding
import listeners.AdsBannerDelegate
import callback.DismissCallback
import app.listener.ItemActionListener
import app.listener.ModeListener
import app.listener.PageListener
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.LastWatchViewModel
import java.util.ArrayList

/**
 * Passes itself wherever a listener is needed, so the overrides below are what the banner adapter
 * and other callers reach.
 */
@AndroidEntryPoint
class MoviePlayActivity : ActivityMembersInjector(12), Player.Listener, DismissCallback, ItemActionListener,
    AdsBannerDelegate, PageListener, ModeListener {

    lateinit var binding: ActivityMoviePlayBinding
    /**
     * Null before setupPlayer and again after onDestroy; code here reads it through ?. or a null
     * check, so calls in those windows skip the player.
     */
    var player: ExoPlayer? = null
    /**
     * Holds the track selector the player is built with; onDestroy clears it together with player.
     */
    private var mediaFactory: DefaultTrackSelector? = null
    /**
     * Changed only by the fullscreen button, the isFullScreen setter and onBackPressed, which
     * clears it instead of leaving the screen.
     */
    private var isInFullscreen = false

    private val lastWatchViewModel: LastWatchViewModel by viewModels()
    private val bannerViewModel: BannerViewModel by viewModels()
    /**
     * Typed as AccountViewModel; onLoad asks it to fetch and observeBanner observes its result.
     */
    private val playbackViewModel: AccountViewModel by viewModels()

    private lateinit var adsBannerAdapter: AdsBannerPagerAdapter
    private lateinit var casterAdapter: SimpleRecyclerAdapter
    private var hdmiReceiver: HdmiPlugReceiver? = null
    private val casterList: ArrayList<CasterVO> = arrayListOf()

    /**
     * Passed with categoryId into the LastWatchRequest that onPause builds.
     */
    private val movieId = -1
    private val categoryId = -1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityMoviePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tlbMoviePlay.tvTitle.text = getString(R.string.str_watch)
        binding.tlbMoviePlay.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The activity fills four listener arguments itself, with trackAdsBannerClick as the
        // function argument, so banner callbacks land in this class.
        adsBannerAdapter = AdsBannerPagerAdapter(this, this, this, this, ::trackAdsBannerClick)
        binding.adsBanner.vpAdsBanner.adapter = adsBannerAdapter
        binding.adsBanner.adsIndicator.setViewPager(binding.adsBanner.vpAdsBanner)
        // The lambda reads adsBannerAdapter.banners each time it is called, so it sees the current
        // list, not a copy taken here.
        android.support.v4.media.session.b_2.h0(
            binding.adsBanner.vpAdsBanner,
            { adsBannerAdapter.banners },
            ::trackAdsBannerView
        )

        casterAdapter = SimpleRecyclerAdapter(this)
        binding.rvCaster.setHasFixedSize(true)
        binding.rvCaster.adapter = casterAdapter

        // Kept in a field so onDestroy can unregister the same instance.
        hdmiReceiver = HdmiPlugReceiver(0)
        val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
        registerReceiver(hdmiReceiver, filter)

        // Observers are attached before setupPlayer, which starts playback as soon as the player
        // is prepared.
        observeLastWatch()
        observeBanner()
        setupPlayer()
    }

    private fun observeLastWatch() {
        // The observer body is empty, so state changes are received but cause no visible change.
        lastWatchViewModel.state.observe(this) { }
    }

    private fun setupPlayer() {
        val link = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
        // The hard-coded link is passed through BackendUrls.media before being parsed, so the Uri
        // played is whatever that mapping returns.
        val videoUrl = app.di.BackendUrls.media(link).toUri()

        // The track selector must exist before the player is built, because the builder takes it
        // through setTrackSelector(mediaFactory!!).
        val trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
        mediaFactory = trackSelector
        val parameters = trackSelector.buildUponParameters()
        // The flag is set on the builder from buildUponParameters() and handed back through setParameters().
        parameters.setForceHighestSupportedBitrate(true)
        trackSelector.setParameters(parameters)

        // Audio-becoming-noisy handling pauses playback when output falls back to the speaker,
        // such as when headphones are unplugged; the network wake mode keeps the CPU and Wi-Fi
        // awake during playback.
        val exoPlayer = ExoPlayer.Builder(this).apply {
            setTrackSelector(mediaFactory!!)
            setHandleAudioBecomingNoisy(true)
            setWakeMode(C.WAKE_MODE_NETWORK)
        }.build()
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
        binding.playerView.setPlayer(exoPlayer)
        player = exoPlayer
        // Registers this activity as the player's listener
        exoPlayer.addListener(this)
        // prepare starts loading the media item set above; with playWhenReady set to true just
        // after, playback begins once enough is buffered.
        player?.prepare()

        binding.playerView.setPlayer(player)
        player?.setPlayWhenReady(true)

        val zoomPercentage = binding.playerView.findViewById<AppCompatTextView>(R.id.zoom_percentage)
        val zoomLayout = binding.playerView.findViewById<RelativeLayout>(R.id.zoom_layout)

        // The !! calls require the controller layout to contain exo_play, exo_pause and
        // exo_fullscreen_icon; after a play or pause click one of the two buttons is visible and
        // the other is gone.
        binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener {
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.VISIBLE
            player?.setPlayWhenReady(true)
        }
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener {
            showPlayControls()
        }
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!.setOnClickListener {
            isInFullscreen = !isInFullscreen
        }
    }

    // Pauses playback and shows the play button instead of the pause button
    fun showPlayControls() {
        // With a null player nothing happens, so the buttons keep their state before setup and
        // after onDestroy.
        player?.also { currentPlayer ->
            binding.playerView.findViewById<View>(R.id.exo_play)!!.also {
                it.visibility = View.VISIBLE
            }
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.also {
                it.visibility = View.GONE
            }
            currentPlayer.setPlayWhenReady(false)
        }
    }

    /**
     * The shared refresh flag is set before the fetch is requested.
     */
    override fun onLoad() {
        AppState.refreshRequested = true
        playbackViewModel.fetchData()
    }

    /**
     * The player is stopped and released before its reference is dropped, freeing its decoders and
     * wake lock; a null player afterwards makes showPlayControls and onPause skip it.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.also {
            "PLAYER_RELEASE".logInfoWithTag("APP_TAG")
            it.setPlayWhenReady(false)
            it.stop()
            it.release()
            player = null
            mediaFactory = null
        }
        hdmiReceiver?.also { unregisterReceiver(it) }
    }

    /**
     * Pauses and swaps the buttons first, then records the player's current position in
     * milliseconds; an exception from these steps is caught and dropped, so onPause always
     * completes.
     */
    override fun onPause() {
        super.onPause()
        try {
            showPlayControls()
            val currentPlayer = player
            if (currentPlayer != null) {
                val request = LastWatchRequest(movieId, categoryId, currentPlayer.currentPosition)
                lastWatchViewModel.saveLastWatch(request)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true whatever super returned, so every touch that reaches the activity is reported
     * as handled.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }

    private fun observeBanner() {
        playbackViewModel.result.observe(this) { }
    }

    override fun onAdsBannerClick(data: AdsBannerVO) {}

    /**
     * In fullscreen the first back press only clears the flag, and the next one runs the normal
     * back behaviour.
     */
    override fun onBackPressed() {
        if (isInFullscreen) {
            isInFullscreen = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCasterClick(data: CasterVO) {}
    fun onRefresh() {}
    override fun initViews() {}
    override fun initData() {}
    fun onPageSelected(position: Int) {
        TODO("Not yet implemented")
    }
    override fun onMovieClick(data: MovieVO) {}
    /**
     * Opens LoyaltyActivity on top while this screen stays in the back stack.
     */
    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }
    /**
     * Starts the home intent and finishes, so this screen leaves the back stack.
     */
    override fun onStop2() {
        startActivity(navigation.HomeIntents.createIntent(this))
        finish()
    }
    /** The error sheet's button: this screen has nothing to retry, so it closes. */
    override fun onConfirm() {
        finish()
    }

    /** A banner that opens a package: this player screen has no package flow, so nothing opens. */
    override fun setMode(mode: Int) {
    }

    private fun trackAdsBannerClick(vo: AdsBannerVO) = saveBanner(vo.id, enums.BannerAction.CLICK)

    private fun trackAdsBannerView(vo: AdsBannerVO) = saveBanner(vo.id, enums.BannerAction.VIEW)

    /**
     * Ids of zero or less are dropped: saveBanner(0, CLICK) returns without a request, while a
     * positive id travels with action.value in a SaveBannerRequest.
     */
    private fun saveBanner(id: Int, action: enums.BannerAction) {
        if (id <= 0) return
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(id, action.value))
    }

    /** The banner view model, under the name the banner click handler uses. */
    val movieViewModel: BannerViewModel
        get() = bannerViewModel

    /** The player, for the helpers that drive it. */
    val playerController: ExoPlayer?
        get() = player

    /** Whether the player fills the screen; the fullscreen button flips it. */
    var isFullScreen: Boolean
        get() = isInFullscreen
        set(value) { isInFullscreen = value }

    /**
     * Same effect as showPlayControls: pauses playback and shows the play button.
     */
    fun pausePlayback() = showPlayControls()

    fun showMessage(message: String) = showToast(message)

    /** The click listener reads the binding through this call. */
    @JvmName("bindingOf")
    fun getBinding(): ActivityMoviePlayBinding = binding
}
