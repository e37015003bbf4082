package com.lorrovia.yatha.activities

import aa.t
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
import app.support.d2_2
import app.support.g1_2
import app.support.h0_2
import com.lorrovia.yatha.R
import app.binding.ActivitySportLiveMatchBinding
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.bumptech.glide.e_2
import app.core.DatastoreHelper
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.BaseActivity
import app.viewmodel.LastWatchViewModel

@AndroidEntryPoint
class ContinueWatchingActivity : BaseActivity(), d2_2 {

    lateinit var binding: ActivitySportLiveMatchBinding

    /**
     * Read once in onCreate. When it is null or its streamingUrl is blank, no player is built, so
     * every player action on this screen does nothing.
     */
    companion object {
        var lastWatchContent: LastWatchContentVO? = null
    }

    private var isFullscreen = false
    private var autoPlay: Boolean = true
    private var player: h0_2? = null
    private var mediaSourceFactory: t? = null
    private var savedVolume: Float = 0.0f
    private val viewModel: LastWatchViewModel by viewModels()

    // true restores the saved volume, false saves the current volume and mutes
    private fun setVolumeMuted(state: Boolean) {
        if (state) {
            player?.d0(savedVolume)
            val exoVolumeBtn = binding.playerView.findViewById<ImageView>(R.id.exo_volume)
            exoVolumeBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volum))
        } else {
            // k0() is called before k0 is read. With no player the saved volume becomes 0f.
            savedVolume = player?.let { player ->
                player.k0()
                player.k0
            } ?: 0f
            player?.d0(0f)
            val exoVolumeBtn = binding.playerView.findViewById<AppCompatImageView>(R.id.exo_volume)
            exoVolumeBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volume_mute))

        }
    }

    private fun pausePlayer() {
        player?.let {
            binding.playerView.findViewById<View>(R.id.exo_play).visibility = View.VISIBLE
            binding.playerView.findViewById<View>(R.id.exo_pause).visibility = View.GONE
            it.Z(false)
        }

    }

    /**
     * player and mediaSourceFactory are cleared together. A second call skips the block and only
     * detaches the view.
     */
    private fun releasePlayer() {
        player?.let { player ->
            e_2.s("PLAYER_RELEASE", "APP_TAG")
            player.Z(false)
            player.e0()
            player.T()
            this.player = null
            mediaSourceFactory = null
        }
        binding.playerView.player = null
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * In fullscreen the first back press only returns to portrait through onConfigurationChanged.
     * The second one finishes the screen.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            val config = Configuration()
            config.orientation = Configuration.ORIENTATION_PORTRAIT
            onConfigurationChanged(config)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * isFullscreen is set only here, so the back press and fullscreen button follow the
     * orientation that was actually applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check the orientation
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.toolbarContainer.root.visibility = View.GONE
                binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_fullscreen_close
                        )
                    )
                // Landscape orientation
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                val playerViewLayoutParams =
                    binding.playerView.layoutParams as ConstraintLayout.LayoutParams
                playerViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                playerViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.playerView.layoutParams = playerViewLayoutParams
                isFullscreen = true
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait orientation
                binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySportLiveMatchBinding.inflate(layoutInflater)
        initScreen()


        setContentView(binding.root)
        binding.toolbarContainer.title.text = getString(R.string.str_watch)
        binding.toolbarContainer.toolbar.setNavigationOnClickListener {
            finish()
        }

      if(lastWatchContent != null) {
          if((lastWatchContent?.streamingUrl).toString() != "") {
              val movie3Uri =
                  Uri.parse(lastWatchContent?.streamingUrl.toString())

              // Stored in mediaSourceFactory before the builder uses it with !!, so that assertion
              // cannot see null.
              val trackSelector = t(this, DatastoreHelper(1))
              mediaSourceFactory = trackSelector
              val parameters = trackSelector.a()
              parameters.C = true
              trackSelector.h(parameters)

              val builder = b8.t(this)
              builder.d(mediaSourceFactory!!)
              builder.b()
              builder.c()
              val exoPlayer = builder.a()
              exoPlayer.x(g1_2.a(movie3Uri))
              binding.playerView.player = exoPlayer
              player = exoPlayer

              exoPlayer.w.a(this)

              player?.S()

              binding.playerView.player = player
              savedVolume = player?.let { player ->
                  player.k0()
                  player.k0
              } ?: 0f

              // Resume from the last watched position when there is one
              if (player != null) {
                  // A positive timestamp goes through t(5, ...) before Z(true). A zero or negative
                  // value goes straight to Z(true), and a null value is handled below, so every
                  // case ends in Z(true).
                  if(lastWatchContent?.lastWatchTimeStamps != null) {
                      val continueTime = lastWatchContent?.lastWatchTimeStamps!!.toLong()
                      if(continueTime > 0 ) {
                          player!!.t(5, continueTime)
                          player!!.Z(true)
                      } else {
                          player!!.Z(true)
                      }
                  }
               if(lastWatchContent?.lastWatchTimeStamps==null){
                   player!!.Z(true)
               }
              }

              // autoPlay is shared by both buttons, so either one toggles the same state. exo_play
              // is hidden while autoPlay is true and exo_pause is shown.
              binding.playerView.findViewById<View>(R.id.exo_play).setOnClickListener {
                  if (autoPlay) {
                      autoPlay = false
                      player?.Z(false)

                  } else {
                      // With no player this branch is skipped and autoPlay stays false.
                      player?.let {
                          autoPlay = true
                          it.Z(true)
                      }
                  }

                  binding.playerView.findViewById<View>(R.id.exo_play).visibility =
                      if (autoPlay) View.GONE else View.VISIBLE
                  binding.playerView.findViewById<View>(R.id.exo_pause).visibility =
                      if (autoPlay) View.VISIBLE else View.GONE
              }

              binding.playerView.findViewById<View>(R.id.exo_pause).setOnClickListener {
                      if (autoPlay) {
                          autoPlay = false
                          player?.Z(false)

                  } else {
                          autoPlay = true
                          player?.Z(true)
                  }
                  binding.playerView.findViewById<View>(R.id.exo_play).visibility =
                      if (autoPlay) View.GONE else View.VISIBLE
                  binding.playerView.findViewById<View>(R.id.exo_pause).visibility =
                      if (autoPlay) View.VISIBLE else View.GONE

              }
              binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon)
                  .setOnClickListener {
                      // This only requests an orientation. isFullscreen changes later, when
                      // onConfigurationChanged runs.
                      if(!isFullscreen){
                          this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                      }else{
                          this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                      }
                  }
              binding.playerView.findViewById<View>(R.id.exo_volume)
                  .setOnClickListener {
                      // Unmute when the volume is off, otherwise mute
                      setVolumeMuted(player?.let { it.k0(); it.k0 == 0f } ?: false)
                  }
          }

        }


    }




    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    /**
     * Pausing comes before reading G() so the saved value comes after the pause. Any exception is
     * swallowed so leaving the screen is never blocked.
     */
    override fun onPause() {
        super.onPause()
        try {
            pausePlayer()
            // Save final watch progress when leaving the screen
            if (lastWatchContent != null && player != null) {
                // onPause runs before onStop, so the player still exists here. After onStop
                // releases it, player is null and no progress is sent.
                val lastWatchRequest = LastWatchRequest(
                    lastWatchContent!!.id,
                    lastWatchContent!!.lastWatchEpisodeId,
                    player!!.G(),
                    -1
                )
                viewModel.saveLastWatch(lastWatchRequest)
            }
        }catch (e: Exception){


        }
    }

    /**
     * Release happens on stop as well as on destroy. Only onCreate builds a player, so after this
     * the screen has none until it is recreated.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }
}
