/*
 * Shows one live channel. On create it requests the detail of the channel in the companion's
 * currentChannel, then fills the header and programme guide from the reply. When the reply carries
 * a stream URL, it sends a watch request, and a successful watch reply stores the performance id
 * and builds the ExoPlayer, so the order is detail, then watch, then playback. The lifecycle
 * callbacks pause, release and rebuild the player and report the last watch. Fullscreen, mute and
 * the picture-in-picture remote actions come from buttons inside the player view and from
 * broadcasts handled by LiveChannelControlReceiver.
 */
package com.lorrovia.yatha.activities

import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import app.ui2.ActivityMembersInjector
import adapter.ProgramPagerAdapter

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager


import app.ui2.BaseActivity
import app.ui2.LiveChannelControlReceiver
import app.ui2.BaseActivity.Companion.broadcastPipHome

import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.network.request.LiveChannelDetailRequest
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest
import com.lorrovia.yatha.network.request.LiveChannelWatchRequest
import com.lorrovia.yatha.network.response.LiveChannelDetailResponse
import com.lorrovia.yatha.network.response.LiveChannelWatchResponse
import com.lorrovia.yatha.workmanager.LiveChannelWorker
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import app.binding.ActivityLiveChannelDetailBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.ui2.LiveChannelDetailBindingFactory

import app.dialog.LoadingDialog

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import listener.LiveProgramListener

import app.ui2.IntentFactory

import app.network.NetworkMonitor

import pip.PipHelper

import app.state.AppState

import app.viewmodel.AccountViewModel
import app.viewmodel.ProfileViewModel2

/**
 * The activity is its own Player.Listener, added to each player in initPlayer, and its own
 * LiveProgramListener, passed to ProgramPagerAdapter in onCreate.
 */
@AndroidEntryPoint
class LiveChannelDetailActivity : ActivityMembersInjector(6), Player.Listener, LiveProgramListener {

    companion object {
        /**
         * Must be set before this activity is created. onCreate reads only its id, and when it is
         * null no detail request is sent, so no watch request or player follows.
         */
        var currentChannel: LiveChannelVO? = null
    }

    /**
     * Coroutines launched with this activity as scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Built on first access without synchronisation; the first access is setContentView in
     * onCreate, and every later use is on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { LiveChannelDetailBindingFactory(this, 0).invoke() as ActivityLiveChannelDetailBinding }
    /**
     * Assigned in onCreate before the detail request is sent, because handleDetailResponse writes
     * the image path and items into it.
     */
    private lateinit var mProgramAdapter: ProgramPagerAdapter
    /**
     * Volume restored on unmute. It is captured when a player is built and again each time sound
     * is muted.
     */
    private var savedVolume: Float = 0f
    var player: ExoPlayer? = null
    /**
     * The current player's track selector. It is set in initPlayer and cleared together with the
     * player in releasePlayer.
     */
    private var mediaSourceFactory: DefaultTrackSelector? = null
    /**
     * Mirrors the layout last applied by onConfigurationChanged. The fullscreen button and the
     * back key read it to pick the opposite orientation.
     */
    @JvmField var isFullscreen = false
    var isPlaybackReady = true
    /**
     * Set to true by onUserLeaveHint before the system confirms PiP, then kept in step by
     * onPictureInPictureModeChanged. It gates finishing on playback end, applying PiP params at
     * once, and the worker report in onStop.
     */
    var isInPipMode = false
    /**
     * Comes from the detail reply or from playStream. onStart rebuilds the player from it after a
     * release.
     */
    private var streamingUrl: String? = null
    private lateinit var pipBuilder: PictureInPictureParams.Builder
    /**
     * Stays -1 until a successful watch reply carries an id. onStop reports only a real id, while
     * onPause sends whatever value is held.
     */
    private var performanceId = -1
    // Set when onStop releases a playing stream, so onStart rebuilds only a stream the watch allowed.
    private var releasedOnStop = false
    /**
     * Set only when the detail reply carries a stream URL.
     */
    var channelId: Int? = null
    /**
     * Registered in onCreate and unregistered in onDestroy with the same callback object.
     */
    private var networkObserver: NetworkMonitor? = null

    /**
     * Injected by Hilt. showLoading and hideLoading wrap every use in a try block.
     */
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Sends the detail, watch and last-watch requests. As wired in onCreate, profileStateView
     * delivers detail replies and settingsStateView delivers watch replies.
     */
    private val viewModel: ProfileViewModel2 by viewModels()

    /** Set once the channel detail carried a stream URL; the watch reply starts playback only then. */
    private var isStreamAvailable = false

    /** The loading dialog under the name the injector assigns. */
    var loadingDialog: LoadingDialog
        get() = mLoading
        set(value) { mLoading = value }
    /**
     * Clears the account when a watch reply fails with code 2068. Its payment LiveData only hides
     * the loading dialog.
     */
    private val watchViewModel: AccountViewModel by viewModels()

    // Prepares the player again once the connection is back
    private val networkCallback = app.network.networkStateCallback { isConnected: Boolean ->
        if (isConnected) runOnUiThread { player?.prepare() }
    }

    /**
     * Only the ended state is acted on, and only in PiP, where finishing the activity closes the
     * window. Outside PiP the ended player stays on screen.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // 4: playback ended
        if (state == 4 && isInPipMode) {
            finish()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The message is nullable, and toString turns a null message into the text "null" instead
        // of throwing.
        showToast(error.message.toString())
    }

    /**
     * Handles the reply to the watch request sent from handleDetailResponse. On success the
     * performance id is stored (-1 when absent) and the player is built for streamingUrl; with no
     * URL nothing further happens. On failure the first error's code picks the path. Only a reply
     * without errors falls through to the top-level code check.
     */
    fun handleWatchResponse(response: LiveChannelWatchResponse?) {
        // Runs first, so the dialog closes for every reply, including a null one.
        hideLoading()
        response?.let {
            if (response.isResponseSuccess()) {
                performanceId = response.data?.liveChannelPerformanceId ?: -1
                val url = streamingUrl
                if (url != null) {
                    initPlayer(url)
                    return
                }
            } else {
                val errors = response.errors
                if (errors != null && errors.isNotEmpty()) {
                    // 2068 flags the expired session in AppState and clears the account, 2069
                    // shows a server error, 2078 is ignored, and any other code goes to
                    // handleApiError.
                    when (errors[0].code) {
                        "2068" -> {
                            AppState.sessionExpired = true
                            watchViewModel.clearAccount()
                            return
                        }
                        "2069" -> {
                            showServerError(response.message, errors[0].message)
                            return
                        }
                        "2078" -> return
                        else -> handleApiError(errors[0].code, errors[0].message, "")
                    }
                    // Returning here keeps a reply with errors from also reaching the top-level
                    // code check below.
                    return
                }
                // With no errors list, code 2002 is silent and any other code passes
                // response.message to f_2.H.
                if (response.code != "2002") {
                    com.bumptech.glide.f_2.H(this@LiveChannelDetailActivity, response.message)
                }
            }
        }
    }

    /**
     * Handles the detail reply. On success it fills the current-programme header, starts the watch
     * request when there is a stream, fills the programme guide and checks for a version upgrade.
     * On failure the first error goes to handleApiError, or without errors the message goes to
     * f_2.H.
     */
    fun handleDetailResponse(response: LiveChannelDetailResponse?) {
        hideLoading()
        response?.let {
            if (response.isResponseSuccess()) {
                val data = response.data
                if (data != null) {
                    val title = data.liveProgram.title
                    if (title != null) {
                        binding.tvLiveTitle.text = title
                    }
                    // The player overlay shows the channel name, while tvLiveTitle shows the
                    // current programme's title.
                    binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.text = data.name
                    mProgramAdapter.imageUrl = data.imagePath
                    val titleView = binding.tvLiveChannelTime
                    val dotsView = binding.pageIndicatorProgram
                    val card = binding.cvList
                    titleView.text = data.liveProgram.startTime
                    // Without a start time, the compound drawables are removed so no icon sits
                    // beside empty text.
                    if (titleView.text.toString().isEmpty()) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    com.bumptech.glide.c_2.E(binding.ivLiveChannelLogo, data.imagePath, R.drawable.rectangle_default)
                    // The current-programme card is only ever made visible here, never hidden. It
                    // shows when the title or the start time has text.
                    if (binding.tvLiveTitle.text.toString().isNotEmpty() || titleView.text.toString().isNotEmpty()) {
                        binding.cvCurrentProgram.visibility = View.VISIBLE
                    }
                    // Any value other than the empty string starts the watch flow. The URL and
                    // channel id are kept for handleWatchResponse, which builds the player once
                    // the watch is granted.
                    if (data.streamingUrl != "") {
                        streamingUrl = data.streamingUrl.toString()
                        channelId = data.id
                        isStreamAvailable = true
                        val request = LiveChannelWatchRequest(data.id)
                        viewModel.watchData(request)
                    }
                    val list = data.liveProgramList
                    if (list != null) {
                        if (list.size > 0) {
                            card.visibility = View.VISIBLE
                            // Dots appear only for more than 5 programmes: 6 items show them, 5
                            // hide them. INVISIBLE keeps their space in the layout.
                            if (list.size > 5) {
                                dotsView.visibility = View.VISIBLE
                            } else {
                                dotsView.visibility = View.INVISIBLE
                            }
                            mProgramAdapter.items = list
                            mProgramAdapter.f()
                        } else {
                            // An empty list hides the guide card, while a null list leaves the
                            // card and adapter items as they were.
                            card.visibility = View.GONE
                        }
                    }
                    // Labels page 0 after loading. The page-change listener in onCreate rewrites
                    // the label as pages change.
                    binding.tvShowProgram.text = "Showing ${mProgramAdapter.getItemCountUpTo(0)} Upcoming Live Programs of ${mProgramAdapter.items.size}"
                }
                // Runs for every successful reply, even when data is null.
                handleVersionUpdate(
                    response.versionUpgradeCode,
                    response.versionUpgradeTitle,
                    response.versionUpgradeMessage,
                    response.versionUpgradeUrl
                )
                return
            }
            val errors = response.errors
            if (errors != null && errors.isNotEmpty()) {
                // Only the first error is handled; any others in the list are not shown.
                handleApiError(errors[0].code, errors[0].message, "")
                return
            }
            com.bumptech.glide.f_2.H(this@LiveChannelDetailActivity, response.message)
        }
    }

    /**
     * Passing true restores savedVolume and the volume icon. Passing false first saves the current
     * volume (0 without a player) and then mutes. For example, at volume 0.8 a mute saves 0.8 and
     * sets 0, and the next unmute sets 0.8 back.
     */
    fun setSoundEnabled(enabled: Boolean) {
        if (enabled) {
            player?.volume = savedVolume
            binding.playerView.findViewById<ImageView>(R.id.exo_volume)!!
                .setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.video_volum))
            return
        }
        val current = player
        savedVolume = if (current != null) {
            current.volume
        } else {
            0f
        }
        player?.volume = 0f
        binding.playerView.findViewById<AppCompatImageView>(R.id.exo_volume)!!
            .setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.video_volume_mute))
    }

    /**
     * Builds a new ExoPlayer whose selector is forced to the highest supported bitrate. The player
     * pauses when audio becomes noisy and holds a network wake lock while playing. It is bound to
     * the player view and started, then the overlay buttons are wired to this activity. It does
     * not release an existing player itself; stopPlayer does that.
     */
    private fun initPlayer(url: String?) {
        if (url != null) {
            val uri = Uri.parse(url)
            val trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
            mediaSourceFactory = trackSelector
            val setupSettings = trackSelector.buildUponParameters()
            // Forcing the highest supported bitrate makes the selector take the top track it can
            // play, rather than adapting to bandwidth.
            setupSettings.setForceHighestSupportedBitrate(true)
            trackSelector.setParameters(setupSettings)
            val builder = ExoPlayer.Builder(this)
            builder.setTrackSelector(mediaSourceFactory!!)
            builder.setHandleAudioBecomingNoisy(true)
            builder.setWakeMode(C.WAKE_MODE_NETWORK)
            val newPlayer = builder.build()
            newPlayer.setMediaItem(MediaItem.fromUri(uri))
            binding.playerView.setPlayer(newPlayer)
            player = newPlayer
        }
        // A null URL only logs and toasts. The steps below still run against whatever player is
        // current.
        if (url == null) {
            "Video source url is null".logInfoWithTag("APP_TAG")
            showToast("Streaming url is empty.")
        }
        // Registers this activity so the ended state and errors reach onPlaybackStateChanged and
        // onPlayerError.
        player?.addListener(this)
        player?.prepare()
        binding.playerView.setPlayer(player)
        val current = player
        // Captures the starting volume, so a first unmute after a mute returns to it.
        savedVolume = if (current != null) {
            current.volume
        } else {
            0f
        }
        player!!.playWhenReady = true
        player?.seekTo(100L)
        // The PiP button appears only once a player has been set up.
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.visibility = View.VISIBLE
        binding.playerView.findViewById<View>(R.id.btnPlayerClose)!!.setOnClickListener { onBackPressed() }
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.setOnClickListener { enterPictureInPicture() }
        binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener { resumePlayer() }
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener { pausePlayer() }
        // Calls onConfigurationChanged directly with a bare Configuration holding only the flipped
        // orientation. That method then locks the activity to that orientation.
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!.setOnClickListener {
            val configuration = Configuration()
            configuration.orientation = if (isFullscreen) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
            onConfigurationChanged(configuration)
        }
        // A player at volume 0 is unmuted. Any other state, including having no player, is treated
        // as a mute.
        binding.playerView.findViewById<View>(R.id.exo_volume)!!.setOnClickListener {
            val playing = player
            setSoundEnabled(playing != null && playing.volume == 0f)
        }
    }

    /**
     * Swaps the overlay buttons so play shows and stops playback. Without a player nothing
     * changes. onPause calls it as well.
     */
    fun pausePlayer() {
        if (player != null) {
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.VISIBLE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.GONE
            player!!.playWhenReady = false
        }
    }

    /**
     * Mirror of pausePlayer. PiP entry also calls it, to restart the playback that onPause
     * stopped.
     */
    fun resumePlayer() {
        if (player != null) {
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.VISIBLE
            player!!.playWhenReady = true
        }
    }

    /**
     * Nulls the player, which onStop reads through releasedOnStop and updatePipActions reads for
     * its icon. Without a player, only the view is detached.
     */
    private fun releasePlayer() {
        if (player != null) {
            "PLAYER_RELEASE".logInfoWithTag("APP_TAG")
            player!!.playWhenReady = false
            player!!.release()
            player!!.stop()
            player = null
            mediaSourceFactory = null
        }
        binding.playerView.setPlayer(null)
    }

    /**
     * The close button and the title overlay are shown in landscape fullscreen and hidden in
     * portrait.
     */
    private fun setControlsVisible(show: Boolean) {
        if (show) {
            binding.playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.VISIBLE
            binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.VISIBLE
            return
        }
        binding.playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.GONE
        binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.GONE
    }

    /**
     * Rebuilds three remote actions: backward, play/pause and forward. Each fires a broadcast
     * caught by a receiver registered in onCreate. The icon follows isPlaying but the title
     * follows playWhenReady, so a buffering player with playWhenReady true shows the play icon
     * titled "pause". The builder replaces pipBuilder, and params are applied at once only while
     * in PiP.
     */
    fun updatePipActions() {
        val builder = PipHelper.newBuilder()
        val actions = ArrayList<RemoteAction>()
        val pauseIcon = Icon.createWithResource(this, R.drawable.ic_baseline_pause_circle_filled_24)
        val current = player
        // The play icon is shown when isPlaying is false, the pause icon otherwise. The pause icon is
        // also used when there is no player.
        val playPauseIcon = if (current != null) {
            Icon.createWithResource(
                this,
                if (!current.isPlaying) R.drawable.ic_baseline_play_circle_filled_24
                else R.drawable.ic_baseline_pause_circle_filled_24
            )
        } else {
            pauseIcon
        }
        PipHelper.reset()
        val backwardIcon = Icon.createWithResource(this, R.drawable.video_backward)
        val backwardIntent = Intent("com.lorrovia.yatha.ACTION_BACKWARD")
        // All three use request code 0, but the intents differ by action, so they yield three
        // distinct PendingIntents.
        val backwardPending = PendingIntent.getBroadcast(applicationContext, 0, backwardIntent, PendingIntent.FLAG_IMMUTABLE)
        val backwardAction = PipHelper.createBackwardAction(backwardIcon, backwardPending)
        PipHelper.reset()
        val title = if (player?.playWhenReady == true) "pause" else "play"
        val description = if (player?.playWhenReady == true) "Pause Video" else "Play Video"
        val playIntent = Intent("com.lorrovia.yatha.ACTION_PLAY")
        val playPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, playIntent, PendingIntent.FLAG_IMMUTABLE)
        val playPauseAction = PipHelper.createPlayPauseAction(playPauseIcon, title, description, playPendingIntent)
        PipHelper.reset()
        val forwardIcon = Icon.createWithResource(this, R.drawable.video_forward)
        val forwardIntent = Intent("com.lorrovia.yatha.ACTION_FORWARD")
        val forwardPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, forwardIntent, PendingIntent.FLAG_IMMUTABLE)
        val forwardAction = PipHelper.createForwardAction(forwardIcon, forwardPendingIntent)
        actions.add(backwardAction)
        actions.add(playPauseAction)
        actions.add(forwardAction)
        PipHelper.setActions(builder, actions)
        pipBuilder = builder
        // Outside PiP the params are only stored, for enterPictureInPicture to use later.
        if (isInPipMode) {
            setPictureInPictureParams(builder.build())
        }
    }

    /**
     * Any exception from dismiss is ignored. Each reply handler calls this first.
     */
    override fun hideLoading() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {}
    }

    /**
     * In fullscreen, back only returns to portrait. Otherwise, when running-background is false
     * (written on leaving PiP), the home screen is started and the activity finished before the
     * default back handling runs. A flag never written reads as true.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            val config = Configuration()
            config.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(config)
        } else {
            val prefs = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
            if (!prefs.getBoolean("running-background", true)) {
                startActivity(navigation.HomeIntents.createIntent(this))
                finish()
            }
            super.onBackPressed()
        }
    }

    /**
     * Called by the system and directly by the fullscreen button and the back key. Only landscape
     * and portrait change the layout. Landscape makes the player fill its parent and hides the
     * toolbar; portrait restores the toolbar and a 200 dp player height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
            // 3: fill the screen
            binding.playerView.setResizeMode(3)
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            setControlsVisible(true)
            binding.toolbar.root.setVisibility(View.GONE)
            val icon = binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon) as ImageView
            icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_close))
            // Locks the activity to landscape, so turning the device does not undo fullscreen
            // entered from the button.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            binding.playerView.layoutParams = params
            isFullscreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
            // 0: fit inside the view
            binding.playerView.setResizeMode(0)
            // Both branches set the same scaling mode; only the view's resize mode differs.
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            setControlsVisible(false)
            val icon = binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon) as ImageView
            icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            binding.toolbar.root.setVisibility(View.VISIBLE)
            // 200dp in pixels, rounded
            val px = 200 * resources.displayMetrics.density + 0.5f
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            // At density 2.625, 200 × 2.625 + 0.5 = 525.5, which truncates to 525 px.
            params.height = px.toInt()
            binding.playerView.layoutParams = params
            isFullscreen = false
        }
    }

    /**
     * Setup order matters. Injection comes before anything uses the loading dialog. The adapter is
     * created before the observers and the detail request, because the detail reply writes into
     * it. The observers are attached before the request, so its reply is handled.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        inject()
        setSecureWindow()
        setContentView(binding.rootView)
        binding.toolbar.tvTitle.text = getString(R.string.str_detail)
        binding.toolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        keepScreenOn()
        // PictureInPictureParams exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipBuilder = PictureInPictureParams.Builder()
            updatePipActions()
        }
        mProgramAdapter = ProgramPagerAdapter(this, this)
        binding.vpProgramm.setAdapter(mProgramAdapter)
        binding.pageIndicatorProgram.setViewPager(binding.vpProgramm)

        binding.vpProgramm.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the "Showing … of …" label in step with the selected guide page.
            override fun onPageSelected(position: Int) {
                binding.tvShowProgram.text = "Showing ${mProgramAdapter.getItemCountUpTo(position)} Upcoming Live Programs of ${mProgramAdapter.items.size}"
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // On reconnect, networkCallback prepares the current player again.
        networkObserver = NetworkMonitor(this)
        networkObserver?.register(networkCallback)

        watchViewModel.payment.observe(this) { hideLoading() }
        viewModel.profileStateView.observe(this) { handleDetailResponse(it) }
        viewModel.planStateView.observe(this) { }
        // Watch replies arrive here and go to handleWatchResponse, which builds the player.
        viewModel.settingsStateView.observe(this) { handleWatchResponse(it) }

        currentChannel?.let {
            val request = LiveChannelDetailRequest(it.id)
            viewModel.recpChannelData(request)
        }

        // Each receiver gets this activity and a number matching the action its filter names: 1
        // for forward, 0 for backward and 2 for play.
        val forwardReceiver = LiveChannelControlReceiver(this, 1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(forwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))
        }

        val backwardReceiver = LiveChannelControlReceiver(this, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(backwardReceiver, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))
        }

        val playReceiver = LiveChannelControlReceiver(this, 2)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"), Context.RECEIVER_EXPORTED)
            // The return keeps the older-API registration below from also running.
            return
        }
        registerReceiver(playReceiver, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onStop has released the player, this only detaches the view again.
        releasePlayer()
        networkObserver?.unregister(networkCallback)
    }

    /**
     * Pauses the player and reports the last watch with performanceId, which is still -1 if no
     * watch reply arrived. Entering PiP also passes through here, and
     * onPictureInPictureModeChanged resumes playback. Exceptions are ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            pausePlayer()
            val request = LiveChannelLastWatchRequest(performanceId)
            viewModel.watchHistory(request)
        } catch (e: Exception) {}
    }

    /**
     * On entering PiP, the toolbar and controller are hidden, playback is resumed and the actions
     * are refreshed. On leaving, running-background is written false for onBackPressed, and the
     * controller and toolbar return.
     */
    override fun onPictureInPictureModeChanged(inPip: Boolean, newConfig: Configuration) {
        isInPipMode = inPip
        if (inPip) {
            enterPipMode()
            binding.toolbar.root.setVisibility(View.GONE)
            binding.playerView.setUseController(false)
            resumePlayer()
            updatePipActions()
        } else {
            setPipCloseListener(false)
            val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
            editor.putBoolean("running-background", false)
            editor.apply()
            binding.playerView.setUseController(true)
            binding.toolbar.root.setVisibility(View.VISIBLE)
        }
        super.onPictureInPictureModeChanged(inPip, newConfig)
    }

    /**
     * Reset on every start; only leaving PiP sets the flag to false. A player released in onStop
     * is rebuilt for the last stream.
     */
    override fun onStart() {
        super.onStart()
        if (releasedOnStop) streamingUrl?.let { initPlayer(it) }
        // Cleared so that a later start with no release in between builds no second player.
        releasedOnStop = false
        val editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
        editor.putBoolean("running-background", true)
        editor.apply()
    }

    /**
     * The player is released whenever the activity is no longer visible, including when the PiP
     * window is closed; onStart rebuilds it.
     */
    override fun onStop() {
        super.onStop()
        // Recorded before releasePlayer nulls the player. A stop with no player leaves the flag
        // false, so onStart builds nothing.
        releasedOnStop = player != null
        releasePlayer()
        // In PiP with a granted watch, the last-watch request goes to WorkManager, serialised as
        // JSON under the key dataToUpload, so it is queued independently of this activity's
        // lifecycle.
        if (isInPipMode && performanceId != -1) {
            val request = LiveChannelLastWatchRequest(performanceId)
            val data = Data.Builder().putString("dataToUpload", Gson().toJson(request)).build()
            val worker = OneTimeWorkRequestBuilder<LiveChannelWorker>().setInputData(data).build()
            val workManager = WorkManager.getInstance(this)
            workManager.enqueue(worker)
        }
    }

    /**
     * Leaving the app (for example with Home) enters PiP. isInPipMode is set before the system
     * callback arrives.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isInPipMode = true
        enterPictureInPicture()
    }

    override fun showLoading() {
        try {
            // The isAdded check stops the same dialog fragment from being shown twice under the
            // tag "loading".
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {}
    }

    /**
     * If broadcastPipHome throws, its message is toasted and PiP is not entered. Otherwise the
     * stored builder, carrying the actions from the last updatePipActions, gets a 16:9 ratio and
     * is used to enter PiP; failures at that step are ignored.
     */
    private fun enterPictureInPicture() {
        try {
            broadcastPipHome(this)
        } catch (e: Exception) {
            showToast(e.message.toString())
            return
        }
        try {
            val aspectRatio = Rational(16, 9)
            PipHelper.setAspectRatio(pipBuilder, aspectRatio)
            PipHelper.enterPip(this, pipBuilder.build())
        } catch (e: Exception) {}
    }

    /** Set to skip the next delayed watch report once (CoroutineTask); that run clears it again. */
    var skipWatchReport = false

    /** The live channel view model (detail, watch and last-watch requests). */
    fun getViewModel2(): ProfileViewModel2 = viewModel

    /** BaseActivity hook; this screen builds its views in onCreate. */
    override fun initViews() {
    }

    /** BaseActivity hook; this screen requests its data in onCreate and onResume. */
    override fun initData() {
    }

    /** The programme guide adapter, under the name the guide helpers use. */
    val programAdapter: ProgramPagerAdapter
        get() = mProgramAdapter

    /** Stops the current stream before another programme's stream starts. */
    fun stopPlayer() = releasePlayer()

    /** Plays [url] (a programme of the guide) in place of the channel's stream. */
    fun playStream(url: String) {
        // Stored so a rebuild in onStart plays this programme's stream instead of the channel's.
        streamingUrl = url
        initPlayer(url)
    }

    fun showMessage(message: String) = showToast(message)
}
