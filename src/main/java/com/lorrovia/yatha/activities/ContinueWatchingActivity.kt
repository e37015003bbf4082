/*
 * Plays a stored last-watched video in an ExoPlayer screen, resumes it from the saved position and
 * reports the position back when the screen pauses. The caller sets the companion's
 * lastWatchContent before the activity starts, and onCreate reads it once. onCreate builds the
 * player with a track selector forced to the highest supported bitrate, seeks, starts playback and
 * wires the play, pause, fullscreen and volume buttons. The button handlers and pausePlayer keep
 * autoPlay and the play/pause icon visibility in step, and only onConfigurationChanged changes
 * isFullscreen. onPause sends a LastWatchRequest through the view model while the player still
 * exists, and onDestroy releases it.
 */
package com.lorrovia.yatha.activities

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorrovia.yatha.R
import app.binding.ActivitySportLiveMatchBinding
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.bumptech.glide.logInfoWithTag
import app.core.DatastoreHelper
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.BaseActivity
import app.viewmodel.LastWatchViewModel

/**
 * Hilt entry point, so the viewModels() delegate can supply the injected LastWatchViewModel.
 */
@AndroidEntryPoint
class ContinueWatchingActivity : BaseActivity(), Player.Listener {

    /**
     * Assigned at the start of onCreate; every method that touches the views assumes onCreate has
     * run.
     */
    lateinit var binding: ActivitySportLiveMatchBinding

    companion object {
        /**
         * Shared by all instances of the screen and read in onCreate and onPause, so it has to be
         * set before the activity is started.
         */
        var lastWatchContent: LastWatchContentVO? = null
    }

    private var isFullscreen = false
    /**
     * Whether playback is meant to run: the play and pause handlers flip it, and pausePlayer
     * clears it.
     */
    var autoPlay: Boolean = true
    var player: ExoPlayer? = null
    /**
     * Holds the DefaultTrackSelector built in onCreate and is cleared again in releasePlayer.
     */
    private var mediaSourceFactory: DefaultTrackSelector? = null
    /**
     * The volume restored on unmute: the player's volume at creation, then the volume just before
     * each mute. For example, muting at 0.8 stores 0.8 and sets 0, and unmuting sets 0.8 again.
     */
    private var savedVolume: Float = 0.0f
    private val viewModel: LastWatchViewModel by viewModels()

    // true restores the saved volume, false saves the current volume and mutes
    fun setVolumeMuted(state: Boolean) {
        if (state) {
            player?.setVolume(savedVolume)
            // The !! throws if the player view's layout has no exo_volume view.
            val exoVolumeBtn = binding.playerView.findViewById<ImageView>(R.id.exo_volume)!!
            exoVolumeBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volum))
        } else {
            // With no player the saved volume becomes 0f.
            savedVolume = player?.let { player ->
                player.volume
            } ?: 0f
            player?.setVolume(0f)
            val exoVolumeBtn = binding.playerView.findViewById<AppCompatImageView>(R.id.exo_volume)!!
            exoVolumeBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volume_mute))

        }
    }

    /**
     * Does nothing when no player was built; otherwise it shows the play icon and hides the pause
     * icon to match autoPlay = false.
     */
    fun pausePlayer() {
        player?.let {
            binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility = View.VISIBLE
            binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility = View.GONE
            it.setPlayWhenReady(false)
            autoPlay = false
        }

    }

    /**
     * With no player only the view's player reference is cleared; otherwise the player and the
     * track selector are dropped so nothing keeps them alive.
     */
    private fun releasePlayer() {
        player?.let { player ->
            "PLAYER_RELEASE".logInfoWithTag("APP_TAG")
            player.setPlayWhenReady(false)
            player.release()
            player.stop()
            this.player = null
            mediaSourceFactory = null
        }
        // Detaches the view from the player even when no player existed.
        binding.playerView.player = null
    }

    /**
     * Both loading hooks are empty, so initViews and initData below have no visible effect.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    // This screen shows no loading dialog: the player draws its own buffering state.
    override fun initViews() = hideLoading()

    override fun initData() = showLoading()

    /**
     * True while the player is fullscreen (landscape), so the fullscreen button turns the screen
     * back to portrait; false when it should go landscape.
     */
    val isPortrait: Boolean
        get() = isFullscreen

    /** Keeps the display awake while the video screen is open. */
    private fun initScreen() {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * In fullscreen, Back builds a portrait Configuration and hands it straight to
     * onConfigurationChanged, so the screen returns to portrait instead of closing.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            // Only orientation is set; every other field keeps its default, which the handler
            // ignores.
            val config = Configuration()
            config.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(config)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles both real configuration changes and the synthetic portrait one from onBackPressed;
     * orientations other than landscape and portrait change nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check the orientation
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.toolbarContainer.root.visibility = View.GONE
                // The close icon shows that the same button now leaves fullscreen.
                binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fullscreen_close
                        )
                    )
                // Landscape orientation
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // The cast needs the player view to sit directly in a ConstraintLayout; any other
                // parent throws ClassCastException.
                val playerViewLayoutParams =
                    binding.playerView.layoutParams as ConstraintLayout.LayoutParams
                // Both branches size the player to MATCH_PARENT; they differ only in toolbar
                // visibility, icon drawable and requested orientation.
                playerViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                playerViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.playerView.layoutParams = playerViewLayoutParams
                // Set after the layout is applied; onBackPressed and the fullscreen button read
                // it.
                isFullscreen = true
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait orientation
                binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fullscreen_open
                        )
                    )
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val playerViewLayoutParams =
                    binding.playerView.layoutParams as ConstraintLayout.LayoutParams
                binding.toolbarContainer.root.visibility = View.VISIBLE
                val scale: Float = resources.displayMetrics.density
                playerViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                playerViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.playerView.layoutParams = playerViewLayoutParams

                isFullscreen = false
            }
        }
    }

    /**
     * The binding is inflated before initScreen and setContentView, and every view lookup below
     * depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportLiveMatchBinding.inflate(layoutInflater)
        initScreen()


        setContentView(binding.root)
        binding.toolbarContainer.title.text = getString(R.string.str_watch)
        binding.toolbarContainer.toolbar.setNavigationOnClickListener {
            finish()
        }

      // With no content, or with an empty URL, no player is built and none of the player buttons
      // get listeners.
      if(lastWatchContent != null) {
          if((lastWatchContent?.streamingUrl).toString() != "") {
              val movie3Uri =
                  Uri.parse(lastWatchContent?.streamingUrl.toString())

              // The adaptive factory is given, but forcing the highest supported bitrate makes the
              // selector pick the top track instead of switching by bandwidth.
              val trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
              mediaSourceFactory = trackSelector
              val parameters = trackSelector.buildUponParameters()
              parameters.setForceHighestSupportedBitrate(true)
              trackSelector.setParameters(parameters)

              val builder = ExoPlayer.Builder(this)
              // Not null here, because the selector was assigned two lines above.
              builder.setTrackSelector(mediaSourceFactory!!)
              // Pauses playback when audio output becomes noisy, such as headphones being
              // unplugged, and holds wake and Wi-Fi locks while it plays.
              builder.setHandleAudioBecomingNoisy(true)
              builder.setWakeMode(C.WAKE_MODE_NETWORK)
              val exoPlayer = builder.build()
              exoPlayer.setMediaItem(MediaItem.fromUri(movie3Uri))
              binding.playerView.player = exoPlayer
              player = exoPlayer

              exoPlayer.addListener(this)

              // prepare only loads the media; playback starts once setPlayWhenReady(true) is
              // called below.
              player?.prepare()

              binding.playerView.player = player
              // With ExoPlayer's default volume of 1.0, the first mute stores 1.0.
              savedVolume = player?.let { player ->
                  player.volume
              } ?: 0f

              // Resume from the last watched position when there is one
              if (player != null) {
                  // A positive timestamp goes through seekTo before setPlayWhenReady(true). A zero or negative
                  // value goes straight to setPlayWhenReady(true), and a null value is handled below, so every
                  // case ends in setPlayWhenReady(true).
                  if(lastWatchContent?.lastWatchTimeStamps != null) {
                      // seekTo takes milliseconds, so a stored value of 90000 resumes at 1:30.
                      val continueTime = lastWatchContent?.lastWatchTimeStamps!!.toLong()
                      if(continueTime > 0 ) {
                          player!!.seekTo(continueTime)
                          player!!.setPlayWhenReady(true)
                      } else {
                          player!!.setPlayWhenReady(true)
                      }
                  }
               if(lastWatchContent?.lastWatchTimeStamps==null){
                   player!!.setPlayWhenReady(true)
               }
              }

              // Toggles on autoPlay, not on the player's state: with autoPlay true a tap pauses,
              // shows the play icon and hides the pause icon.
              binding.playerView.findViewById<View>(R.id.exo_play)!!.setOnClickListener {
                  if (autoPlay) {
                      autoPlay = false
                      player?.setPlayWhenReady(false)

                  } else {
                      // Without a player autoPlay stays false here, while the pause handler flips
                      // it either way.
                      player?.let {
                          autoPlay = true
                          it.setPlayWhenReady(true)
                      }
                  }

                  binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility =
                      if (autoPlay) View.GONE else View.VISIBLE
                  binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility =
                      if (autoPlay) View.VISIBLE else View.GONE
              }

              // Same toggle and icon update as the play button.
              binding.playerView.findViewById<View>(R.id.exo_pause)!!.setOnClickListener {
                      if (autoPlay) {
                          autoPlay = false
                          player?.setPlayWhenReady(false)

                  } else {
                          autoPlay = true
                          player?.setPlayWhenReady(true)
                  }
                  binding.playerView.findViewById<View>(R.id.exo_play)!!.visibility =
                      if (autoPlay) View.GONE else View.VISIBLE
                  binding.playerView.findViewById<View>(R.id.exo_pause)!!.visibility =
                      if (autoPlay) View.VISIBLE else View.GONE

              }
              // Only changes requestedOrientation; onConfigurationChanged updates the toolbar, the
              // icon, the size and isFullscreen.
              binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)!!
                  .setOnClickListener {
                      if(!isFullscreen){
                          this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                      }else{
                          // Sensor portrait lets the device choose between normal and upside-down
                          // portrait.
                          this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                      }
                  }
              // At volume 0 the argument is true and savedVolume is restored; at any other volume
              // it is false and the player mutes. With no player it passes false.
              binding.playerView.findViewById<View>(R.id.exo_volume)!!
                  .setOnClickListener {
                      // Unmute when the volume is off, otherwise mute
                      setVolumeMuted(player?.let { it.volume == 0f } ?: false)
                  }
          }

        }


    }




    /**
     * The player lives until destroy, so onPause and onStop can still read its position and pause
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    /**
     * Pauses first, then saves the position. Any exception from either step is caught and dropped,
     * so onPause always returns.
     */
    override fun onPause() {
        super.onPause()
        try {
            pausePlayer()
            // Save final watch progress when leaving the screen
            if (lastWatchContent != null && player != null) {
                // onPause runs before onStop, so the player still exists here. The player is
                // released only at destroy.
                val lastWatchRequest = LastWatchRequest(
                    lastWatchContent!!.id,
                    lastWatchContent!!.lastWatchEpisodeId,
                    player!!.currentPosition,
                    -1
                )
                // Sends the content id, episode id, the player's current position in milliseconds
                // and -1.
                viewModel.saveLastWatch(lastWatchRequest)
            }
        }catch (e: Exception){


        }
    }

    /**
     * Playback is kept paused on stop. Only onCreate builds a player, so release happens only on
     * destroy.
     */
    override fun onStop() {
        // Pauses again on stop; pausePlayer does nothing when no player exists.
        super.onStop()
        pausePlayer()
    }
}

// The player view of the shared live-match layout, under the names this screen uses.
private var View.player: Player?
    get() = (this as com.google.android.exoplayer2.ui.PlayerView).player
    set(value) {
        (this as com.google.android.exoplayer2.ui.PlayerView).player = value
    }

/** The included toolbar of activity_sport_live_match: its root, Toolbar and title. */
private val ActivitySportLiveMatchBinding.toolbarContainer: app.binding.ToolbarBinding
    get() = app.binding.ToolbarBinding.bind(root.findViewById<View>(R.id.tlb_sport_live)!!)

/**
 * Maps the title used by this screen to the toolbar binding's tvTitle.
 */
private val app.binding.ToolbarBinding.title get() = tvTitle
