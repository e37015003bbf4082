/*
 * Plays one live match stream from the URL and title held in the companion object, using an
 * ExoPlayer built once in onCreate and shown in the binding's player view. onCreate wires the
 * player buttons to SportLiveMatchClickListener and registers three SportLiveMatchReceiver
 * instances for the same broadcast actions that the picture-in-picture remote actions from
 * updatePipActions send. The screen moves between portrait, landscape fullscreen and
 * picture-in-picture, which isFullscreen and isInPip track, and each change shows or hides the
 * toolbar, the controller and the close and title controls. A "running-background" flag in shared
 * preferences is set true in onStart and false when picture-in-picture closes, and onBackPressed
 * reads it. The player is paused in onPause and onStop, and only onDestroy releases it and
 * unregisters the network callback.
 */
package com.lorrovia.yatha.activities

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivitySportLiveMatchBinding
import app.binding.HomeSectionBinding
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.navigation.createIntent
import app.network.NetworkMonitor
import app.network.networkStateCallback
import app.network.showConnectivityBanner
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import app.state.AppState
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.ui2.BaseActivity
import app.ui2.CompatApi
import app.ui2.InjectingActivity
import app.ui2.SportLiveMatchClickListener
import app.ui2.SportLiveMatchReceiver
import app.ui2.MediaIntentHelper
import app.viewmodel.PlayerViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.f_2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class SportLiveMatchActivity : InjectingActivity(5), Player.Listener {

    /**
     * Assigned first in onCreate; every later method reads it without a check.
     */
    lateinit var binding: ActivitySportLiveMatchBinding
    val viewModel: PlayerViewModel by viewModels()
    /**
     * Stays null when videoUrl is null and becomes null again after releasePlayer, so most calls
     * go through ?. or an early return.
     */
    var player: ExoPlayer? = null
    /**
     * Set true in onUserLeaveHint before the mode has actually changed, and later overwritten by
     * onPictureInPictureModeChanged; onPlaybackStateChanged and updatePipActions read it.
     */
    var isInPip = false
    var monitor: NetworkMonitor? = null
    /**
     * Initialised only on API 26 and up, by onCreate and then replaced by each updatePipActions
     * call.
     */
    lateinit var pipBuilder: PictureInPictureParams.Builder
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    /**
     * Volume to restore on unmute; captured once after the player is built and again on each mute.
     */
    var savedVolume = 0f
    var isReady = true
    /**
     * Exposed as a plain field; onBackPressed uses it to exit fullscreen instead of leaving the
     * screen.
     */
    @JvmField var isFullscreen = false
    var trackSelector: DefaultTrackSelector? = null

    /**
     * The callback may run off the main thread, so banner and player changes are posted to the UI
     * thread; a lost connection stops playback, but a regained one does not restart it.
     */
    val networkCallback = networkStateCallback { connected ->
        runOnUiThread {
            showConnectivityBanner(connected)
            if (!connected) {
                player?.playWhenReady = false
                showToast("You are offline. Please check your internet...")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySportLiveMatchBinding.inflate(layoutInflater)

        setSecureWindow()
        keepScreenOn()

        setContentView(binding.root)

        val toolbar = binding.toolbar as HomeSectionBinding
        (toolbar.firstView as TextView).setText(matchTitle)

        // back button click listener
        (toolbar.secondView as Toolbar).setNavigationOnClickListener(SportLiveMatchClickListener(this, 2))

        // PictureInPictureParams exists only from API 26, so on older devices pipBuilder is never
        // set, and enterPipFromHome's use of it falls into its catch block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipBuilder = PictureInPictureParams.Builder()
            updatePipActions()
        }

        // Each emitted state goes to the NetworkResult overload of handleResponse, which passes on
        // only a SuccessResponse body.
        viewModel.state.observe(this) { handleResponse(it) }

        val url = videoUrl
        firstLaunch = true
        // Only a non-null URL builds a player; without one, every later player?. call in onCreate
        // does nothing but the view wiring still runs.
        url?.let {
            val uri: Uri = Uri.parse(it)

            // Create track selector
            trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
            trackSelector?.let { selector ->
                val params = selector.buildUponParameters().apply {
                    // Forces selection of the highest bitrate among supported tracks instead of
                    // letting the adaptive factory choose by bandwidth.
                    setForceHighestSupportedBitrate(true)
                }
                selector.setParameters(params)
            }

            // Build and configure player
            val playerBuilder = ExoPlayer.Builder(this).apply {
                // Set just above, so the !! holds here.
                setTrackSelector(this@SportLiveMatchActivity.trackSelector!!)
                // Pauses playback when audio output becomes noisy, for example when headphones are
                // unplugged.
                setHandleAudioBecomingNoisy(true)
                // Keeps the device awake and the network locks held while playing a streamed
                // source.
                setWakeMode(C.WAKE_MODE_NETWORK)
            }
            player = playerBuilder.build()
            // Create MediaItem
            val mediaItem = MediaItem.fromUri(uri)
            player!!.setMediaItem(mediaItem)
            (binding.playerView as PlayerView).player = player
        }
        // Only null is caught here; a URL that is not null still goes through Uri.parse above.
        if (url == null) {
            "Video source url is null".logInfoWithTag("APP_TAG")
            showToast("Streaming url is empty.")
        }

        player?.addListener(this)
        player?.prepare()

        (binding.playerView as PlayerView).player = player

        // Reads the volume after preparation so the first unmute without a prior mute restores
        // this starting level.
        savedVolume = player?.volume ?: 0f

        // start the video playback
        player?.playWhenReady = true

        // pip, fullscreen action and volume mute
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.visibility = View.VISIBLE
        binding.playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.text = matchTitle

        // close player
        binding.playerView.findViewById<View>(R.id.btnPlayerClose)!!.setOnClickListener(SportLiveMatchClickListener(this, 3))
        binding.playerView.findViewById<View>(R.id.btnPipMode)!!.setOnClickListener(SportLiveMatchClickListener(this, 4))
        binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener(SportLiveMatchClickListener(this,5))
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener(SportLiveMatchClickListener(this,6))
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!.setOnClickListener(SportLiveMatchClickListener(this,0))
        binding.playerView.findViewById<View>(R.id.exo_volume)!!.setOnClickListener(SportLiveMatchClickListener(this,1))

        // Start network monitoring
        monitor = NetworkMonitor(this@SportLiveMatchActivity)
        monitor!!.register(networkCallback)

        // The action strings must match the intents built in updatePipActions, otherwise the
        // picture-in-picture buttons reach no receiver; API 26 and up register through CompatApi,
        // older versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CompatApi.registerExportedReceiver(this, SportLiveMatchReceiver(this, 1), IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))

            CompatApi.registerExportedReceiverCompat(this, SportLiveMatchReceiver(this, 0), IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))

            CompatApi.registerReceiverExported(this, SportLiveMatchReceiver(this, 2), IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
        } else {

            // Forward video action
            registerReceiver(SportLiveMatchReceiver(this, 1), IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))

            // Backward video action
            registerReceiver(SportLiveMatchReceiver(this, 0), IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))

            // Change pause/play action state
            registerReceiver(SportLiveMatchReceiver(this, 2), IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
        }
    }

    /**
     * Muting saves the current volume before setting 0, so unmuting restores it: at 0.6, mute
     * stores 0.6 and sets 0, and enabling sets 0.6 again.
     */
    fun setVolumeEnabled(enable: Boolean) {
        if (enable) {
            player?.setVolume(savedVolume)
            binding.playerView.findViewById<ImageView>(R.id.exo_volume)!!.setImageDrawable(ContextCompat.getDrawable(this@SportLiveMatchActivity, R.drawable.video_volum))
        } else {
            savedVolume = player?.volume ?: 0f
            player?.setVolume(0f)
            binding.playerView.findViewById<AppCompatImageView>(R.id.exo_volume)!!.setImageDrawable(ContextCompat.getDrawable(this@SportLiveMatchActivity, R.drawable.video_volume_mute))
        }
    }

    /** A play result from the view model: only its body is handled; loading and bodiless errors are ignored. */
    fun handleResponse(result: com.lorrovia.yatha.network.base.NetworkResult<*>?) {
        // Because body is typed SuccessResponse, this call resolves to the other overload rather
        // than recursing.
        val body = result?.data as? SuccessResponse ?: return
        handleResponse(body)
    }

    /**
     * A success prepares the player again and resumes it; otherwise only the first error's code
     * picks the branch, and a reply with no errors shows its message through f_2.H.
     */
    fun handleResponse(response: SuccessResponse?) {
        response?.let {
            if (it.isResponseSuccess()) {
                if (player != null) {
                    player!!.prepare()
                    resumePlayback()
                }
            } else if (!it.errors.isNullOrEmpty()) {
                when (it.errors!![0].code) {
                    "2068" -> {
                        // Marked before the login screen starts so other screens can see a login
                        // is pending.
                        AppState.loginRequired = true
                        startActivity(MediaIntentHelper.createLoginIntent(this, null, true, false, 0, 26))
                    }
                    "2069" -> {
                        showServerError(it.message, it.errors!![0].message)
                    }
                    else -> {
                        handleApiError(it.errors!![0].code, it.errors!![0].message, "")
                    }
                }
            } else {
                f_2.H(this@SportLiveMatchActivity, it.message)
            }
        }
    }

    /**
     * A finished stream closes the activity only in picture-in-picture; in the normal view the
     * ended player simply stays.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && isInPip) {
            finish()
        }
    }

    /**
     * If the home broadcast throws, its message is shown and picture-in-picture is not attempted;
     * failures while entering picture-in-picture are swallowed.
     */
    fun enterPipFromHome() {
        // Broadcast PIP action to home
        try {
            BaseActivity.broadcastPipHome(this)
        } catch (e: Exception) {
            showToast(e.message.toString())
            return
        }

        // Set PIP aspect ratio
        try {
            // Fixed 16:9 window, set on the builder last stored by updatePipActions so the remote
            // actions go along with it.
            val aspectRatio = Rational(16, 9)
            pipBuilder.setAspectRatio(aspectRatio)
            CompatApi.enterLiveMatchPip(this, pipBuilder.build())
        } catch (e: Exception) {}
    }

    /**
     * Entering picture-in-picture also passes through onPause; onPictureInPictureModeChanged then
     * calls resumePlayback, so playback continues in the small window.
     */
    override fun onPause() {
        super.onPause()
        try { pausePlayback() } catch (e: Exception) {}
    }

    /**
     * Swaps the play and pause buttons so the visible one matches playWhenReady; resumePlayback
     * does the reverse.
     */
    fun pausePlayback() {
        if (player == null) return
        binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.VISIBLE
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.GONE
        player!!.playWhenReady = false
    }

    fun resumePlayback() {
        if (player == null) return
        binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
        binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.VISIBLE
        player!!.playWhenReady = true
    }

    /**
     * The view's player is cleared even when no player exists, so it is a no-op to call this
     * twice.
     */
    fun releasePlayer() {
        player?.let {
            "PLAYER_RELEASE".logInfoWithTag("APP_TAG")
            // Pause playback
            it.playWhenReady = false

            // Release resources
            it.release()
            it.stop()
            // Clear reference
            player = null
            trackSelector = null
        }

        (binding.playerView as PlayerView).player = null
    }

    override fun onStop() {
        super.onStop()
        // Only onCreate builds a player, so it is only paused here and released in onDestroy.
        pausePlayback()
    }

    /**
     * Releasing here rather than in onStop lets the same player continue after the screen returns,
     * since only onCreate builds one.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        monitor?.unregister(networkCallback)
    }

    /**
     * In fullscreen a synthetic portrait configuration is passed straight to
     * onConfigurationChanged, so back first leaves fullscreen instead of the screen.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            val newconfig = Configuration()
            newconfig.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(newconfig)
        } else {
            // The flag defaults to true when absent; only an explicit false, written when
            // picture-in-picture closes, starts the createIntent screen and finishes before the
            // normal back handling also runs.
            if (!appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("running-background", true)) {
                val intent = createIntent(this)
                startActivity(intent)
                finish()
            }
            super.onBackPressed()
        }
    }

    override fun initViews() {

    }

    override fun initData() {
    }

    /**
     * Landscape fills the screen, hides the toolbar, shows the close and title controls and locks
     * the orientation; portrait reverses these; any other orientation value changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true)
            (binding.playerView as PlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            setControlsVisible(visible = true)
            (binding.toolbar as HomeSectionBinding).root.visibility = View.GONE
            val expandIcon = binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
            expandIcon.setImageDrawable(ContextCompat.getDrawable(this@SportLiveMatchActivity, R.drawable.ic_fullscreen_close))
            // Locking the orientation stops the sensor from rotating back on its own, so leaving
            // fullscreen depends on a later portrait configuration reaching this method.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // Update player view size
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.playerView.layoutParams = params
            isFullscreen = true
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(false)
            (binding.playerView as PlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            setControlsVisible(visible = false)
            val expandIcon = binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
            expandIcon.setImageDrawable(ContextCompat.getDrawable(this@SportLiveMatchActivity, R.drawable.ic_fullscreen_open))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Update player view size
            val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
            (binding.toolbar as HomeSectionBinding).root.visibility = View.VISIBLE
            val density = resources.displayMetrics.density
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.playerView.layoutParams = params
            isFullscreen = false
        }
    }

    /**
     * Toggles only the close button and title; the controller itself is switched through
     * useController in picture-in-picture changes.
     */
    fun setControlsVisible(visible: Boolean) {
        val playerView = binding.playerView
        if (visible) {
            playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.VISIBLE
            playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.VISIBLE
        } else {
            playerView.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.GONE
            playerView.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.GONE
        }
    }

    /**
     * Marks picture-in-picture before it is entered so updatePipActions, called during the mode
     * change, already applies its parameters.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isInPip = true
        enterPipFromHome()
    }

    /**
     * Entering hides the toolbar and controller, resumes playback and refreshes the actions;
     * leaving restores them and records in shared preferences that the screen is no longer in the
     * background.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        isInPip = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            enterPipMode()

            // Hide toolbar (header section)
            (binding.toolbar as HomeSectionBinding).root.visibility = View.GONE

            // Hide all controls
            (binding.playerView as PlayerView).useController = false

            // Resume playback in PIP
            resumePlayback()

            // Update PIP actions
            updatePipActions()
        } else {
            setPipCloseListener(false)
            // Save that it is no longer running in the background mode
            val editor: SharedPreferences.Editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
            editor.putBoolean("running-background", false)
            editor.apply()

            // Show all controls in full-screen mode
            (binding.playerView as PlayerView).useController = true

            // Show toolbar (header section again when PIP is closed)
            (binding.toolbar as HomeSectionBinding).root.visibility = View.VISIBLE
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Written on every start, so onBackPressed sees true unless picture-in-picture has closed
     * since then.
     */
    override fun onStart() {
        super.onStart()
        val editor: SharedPreferences.Editor = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).edit()
        editor.putBoolean("running-background", true)
        editor.apply()
    }

    /**
     * Builds three actions in the fixed order backward, play/pause, forward, each a broadcast the
     * receivers from onCreate handle; the new builder replaces pipBuilder and is only applied at
     * once while isInPip is true.
     */
    fun updatePipActions() {
        val builder = PictureInPictureParams.Builder()
        val actions: MutableList<RemoteAction> = ArrayList()

        var action: RemoteAction

        // Default pause icon, used when there is no player
        val icon = Icon.createWithResource(this, R.drawable.ic_baseline_pause_circle_filled_24)
        // The icon follows isPlaying but the label below follows playWhenReady, so while buffering
        // with playWhenReady true the play icon is shown under the "Pause Video" label.
        val playPauseIcon = player?.let {
            Icon.createWithResource(this, if (!it.isPlaying) {
                R.drawable.ic_baseline_play_circle_filled_24
            } else R.drawable.ic_baseline_pause_circle_filled_24)
        } ?: icon

        // Backward video button
        val icon1 = Icon.createWithResource(this, R.drawable.video_backward)
        val title1: CharSequence = "Backward Video"
        val desc1: CharSequence = "backward"
        val intent1 = Intent("com.lorrovia.yatha.ACTION_BACKWARD")
        // All three use request code 0, but their different actions keep the pending intents
        // apart.
        val pendingIntent1 = PendingIntent.getBroadcast(applicationContext, 0, intent1, PendingIntent.FLAG_IMMUTABLE)
        action = RemoteAction(icon1, desc1,title1, pendingIntent1)
        actions.add(action)

        // Pause/Play video button
        val desc: CharSequence = if (player?.playWhenReady == true) "pause" else "play"
        val title: CharSequence = if (player?.playWhenReady == true) "Pause Video" else "Play Video"
        val intent2 = Intent("com.lorrovia.yatha.ACTION_PLAY")
        val pendingIntent2 = PendingIntent.getBroadcast(applicationContext, 0, intent2, PendingIntent.FLAG_IMMUTABLE)
        action = RemoteAction(playPauseIcon, desc, title, pendingIntent2)
        actions.add(action)

        // Forward video button
        val icon3 = Icon.createWithResource(this, R.drawable.video_forward)
        val title2: CharSequence = "Forward Video"
        val desc2: CharSequence = "forward"
        val intent3 = Intent("com.lorrovia.yatha.ACTION_FORWARD")
        val pendingIntent3 = PendingIntent.getBroadcast(applicationContext, 0, intent3, PendingIntent.FLAG_IMMUTABLE)
        action = RemoteAction(icon3, desc2,title2, pendingIntent3)
        actions.add(action)

        // Performing all actions
        builder.setActions(actions)
        this.pipBuilder = builder
        if (isInPip){
            setPictureInPictureParams(builder.build())
        }
    }

    /**
     * Static values the starting screen sets before launch; onCreate reads them, so a change after
     * launch does not affect the running player.
     */
    companion object {
        /**
         * Nullable, while the alias getters below return "" in place of null.
         */
        var videoUrl: String? = ""
        var matchTitle = ""
        var cachedValue: Int? = null

        // The names the starting screens use for the same three values.
        /** The stream URL, same as [videoUrl]. */
        var streamingUrl: String
            get() = videoUrl ?: ""
            set(value) { videoUrl = value }
        /**
         * A second alias of videoUrl; writing either name changes the URL the next onCreate plays.
         */
        var streamUrl: String
            get() = videoUrl ?: ""
            set(value) { videoUrl = value }

        /** The match title, same as [matchTitle]. */
        var matchName: String
            get() = matchTitle
            set(value) { matchTitle = value }
        /**
         * Alias of matchTitle, like matchName and videoTitle, all writing the single title shown
         * in the toolbar and player.
         */
        var movieName: String
            get() = matchTitle
            set(value) { matchTitle = value }
        var videoTitle: String
            get() = matchTitle
            set(value) { matchTitle = value }

        /** The match (content) id, same as [cachedValue]; the watch report sends it. */
        var matchId: Int?
            get() = cachedValue
            set(value) { cachedValue = value }
        /**
         * Alias of cachedValue, as are matchId and savedStatus, so all three names share one
         * value.
         */
        var movieId: Int?
            get() = cachedValue
            set(value) { cachedValue = value }
        var savedStatus: Int?
            get() = cachedValue
            set(value) { cachedValue = value }
    }

    /** Set to skip the next delayed watch report once (CoroutineTask); that run clears it again. */
    var skipWatchReport = false

    /**
     * Reads the platform's picture-in-picture state, unlike isInPip, which onUserLeaveHint sets
     * before the mode actually changes.
     */
    val isInPipMode: Boolean
        get() = isInPictureInPictureMode

    /** The match's player view model, under the name the watch report uses. */
    val playerViewModel: PlayerViewModel
        get() = viewModel

    /** The reply to the match's play request. */
    fun showMatchResult(response: SuccessResponse?) = handleResponse(response)
}
