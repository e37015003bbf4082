/*
 * Plays one local media file, named by the "filePath" and "fileName" extras, in an ExoPlayer
 * inside a card. It has its own play, pause, mute, fullscreen and picture-in-picture controls.
 * onCreate registers three broadcast receivers for the forward, backward and play actions that
 * updatePipActions puts on the picture-in-picture window. It then builds and starts the player and
 * forces a starting orientation through onConfigurationChanged. Lifecycle callbacks, the end of
 * playback and the buttons all change play state through pausePlayback and startPlayback, so the
 * play/pause buttons stay in step with playWhenReady. A "running-background" preference flag
 * decides where the back button leads.
 */
package com.lorrovia.yatha.activities

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout


import com.lorrovia.yatha.R
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag

import dagger.hilt.android.AndroidEntryPoint

import app.binding.PlayerCardBinding

import app.navigation.createIntent

import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers

import pip.PipHelper


import app.ui2.ActivityMembersInjector
import app.ui2.ViewBindingFactory
import androidx.appcompat.widget.Toolbar
import app.ui2.KeepScreenOnListener
import app.ui2.OfflinePlaybackReceiver

import java.io.File

@AndroidEntryPoint
class PlayOfflineVideoActivity : ActivityMembersInjector(24), Player.Listener {

    /**
     * Lazy without synchronization, so the binding must only be touched from the main thread; the
     * first access, through setContentView in onCreate, inflates it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ViewBindingFactory(this, 7).invoke() as PlayerCardBinding }

    override val coroutineContext = Dispatchers.Main

    /**
     * Null until onCreate builds it from a non-empty filePath, and again after onDestroy releases
     * it; every playback helper checks it first, so with no file the controls do nothing.
     */
    var player: ExoPlayer? = null
    /**
     * Holds the track selector handed to the player; it is cleared together with the player in
     * onDestroy.
     */
    var mediaSource: DefaultTrackSelector? = null
    /**
     * Mirrors the system picture-in-picture state so updatePipActions only pushes new params to a
     * window that is showing.
     */
    var inPictureInPicture = false
    /**
     * Created on entering picture-in-picture, and released and set to null on leaving, so at most
     * one lock object exists per session.
     */
    var wakeLock: PowerManager.WakeLock? = null
    var firstStart = true
    var filePath = ""
    var fileName = ""

    companion object {
        /**
         * Lives in the companion object, so the value outlives this instance and is seen by the
         * next instance in the same process; onConfigurationChanged is the only place that writes
         * it.
         */
        var isFullscreen = false
    }


    override fun initData() {

    }

    override fun initViews() {

    }

    override fun onStart() {
        super.onStart()
        // Sets the flag true on every start; expanding the picture-in-picture window sets it
        // false, and onBackPressed reads it to choose its exit path.
        val sharedPreferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("running-background", true)
        editor.apply()

    }

    override fun onStop() {
        super.onStop()
        // Together with onPause, this stops playback whenever the activity leaves the screen;
        // onResume resumes it through startPlayback.
        pausePlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        (binding.include.secondView as Toolbar).setNavigationOnClickListener {

            finish()
        }

        // Missing extras leave both names empty; then only the toolbar title is set and no player
        // is created.
        val bundle = intent.extras
        if (bundle != null) {
            filePath = bundle.getString("filePath") ?: ""
            fileName = bundle.getString("fileName") ?: ""


        }
        (binding.include.firstView as TextView).text = fileName

        // The params builder only exists from Android O, so on older versions pipParamsBuilder
        // stays uninitialized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = PipHelper.createPipParamsBuilder()
            updatePipActions()
        }

        // Each receiver listens for one of the three actions that updatePipActions puts on the
        // picture-in-picture window; the action strings here must match the intents built there.
        val receiver: BroadcastReceiver = OfflinePlaybackReceiver(this, 1)



        // From Android O, registration goes through PipHelper; older versions use the plain
        // registerReceiver overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            PipHelper.registerPipReceiverForward(this, receiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD"))
        } else {
            registerReceiver(
                receiver, IntentFilter("com.lorrovia.yatha.ACTION_FORWARD")
            )
        }

        val receiverBack: BroadcastReceiver = OfflinePlaybackReceiver(this, 0)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PipHelper.registerPipReceiverBackward(this, receiverBack, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD"))
        } else {
            registerReceiver(
                receiverBack, IntentFilter("com.lorrovia.yatha.ACTION_BACKWARD")
            )
        }

        val receiverPlay: BroadcastReceiver = OfflinePlaybackReceiver(this, 2)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PipHelper.registerPipReceiverPlay(this, receiverPlay, IntentFilter("com.lorrovia.yatha.ACTION_PLAY"))
        } else {
            registerReceiver(
                receiverPlay, IntentFilter("com.lorrovia.yatha.ACTION_PLAY")
            )
        }


        sendPipClose()
        // Everything below, including every control listener, is set up only when a path was
        // passed.
        if (filePath.isNotEmpty()) {
            val uri = Uri.parse(filePath)
            val selector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
            mediaSource = selector
            // Forces the highest bitrate the device supports instead of adapting.
            selector.buildUponParameters().also {
                it.setForceHighestSupportedBitrate(true)
                selector.setParameters(it)
            }


            val builder = ExoPlayer.Builder(this)
            builder.setTrackSelector(mediaSource!!)
            // Lets the player pause itself when audio output becomes noisy, such as when
            // headphones are unplugged.
            builder.setHandleAudioBecomingNoisy(true)
            builder.setWakeMode(C.WAKE_MODE_NETWORK)
            builder.build()
                .also { p -> p.setMediaItem(MediaItem.fromUri(uri)) }
                .also { p ->

                    p.addListener(KeepScreenOnListener(this@PlayOfflineVideoActivity))
                    binding.player.player = p
                }.also { p ->
                    player = p
                    p.addListener(this)
                }

            player?.prepare()
            binding.player.player = player
            // Remembers the starting volume so the first unmute has a level to restore; falls back
            // to 0 if there is no player.
            previousVolume = player?.run {
                volume
            } ?: 0f
            // Starts playback as soon as the player is ready, without waiting for the play button.
            player?.setPlayWhenReady(true)


            val zoom_percentage = binding.player.findViewById<AppCompatTextView>(R.id.zoom_percentage)
            val zoom_layout = binding.player.findViewById<RelativeLayout>(R.id.zoom_layout)



            binding.player.findViewById<TextView>(R.id.tvPlayerTitle)!!.text = fileName


            binding.player.findViewById<View>(R.id.btnPipMode)!!.visibility = View.VISIBLE
            binding.player.findViewById<View>(R.id.btnPlayerClose)!!
                .setOnClickListener {

                    finish()
                }


            binding.player.findViewById<View>(R.id.btnPipMode)!!
                .setOnClickListener {

                    enterPipMode()
                }



            binding.player.findViewById<View>(R.id.exo_play)!!
                .setOnClickListener {

                    startPlayback()

                }

            binding.player.findViewById<View>(R.id.exo_pause)!!
                .setOnClickListener {

                    pausePlayback()

                }
            binding.player.findViewById<View>(R.id.exo_fullscreen_icon)!!
                .setOnClickListener {
                    // Toggles orientation by passing a new Configuration that carries only an
                    // orientation: isFullscreen true goes to portrait, false to landscape.
                    val newConfig = Configuration()
                    if (isFullscreen) {
                        newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
                        onConfigurationChanged(newConfig)
                    } else {
                        newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE
                        onConfigurationChanged(newConfig)
                    }
                }


            binding.player.findViewById<View>(R.id.exo_volume)!!.setOnClickListener {

                val currentVolume = player?.run {
                    volume
                }
                // Checks the live player volume rather than a stored flag: any non-zero volume
                // mutes and zero restores. For example, at 1.0 a tap saves 1.0 and sets 0, and the
                // next tap sees 0 and puts back 1.0.
                if (currentVolume != 0f) {
                    toggleMute(false)
                } else {
                    toggleMute(true)

                }
            }

            // Hides the track-selection button for this player.
            binding.player.findViewById<View>(R.id.exo_track_selection_view)!!.visibility = View.GONE


            // Sets the starting layout. With the default isFullscreen of false the player opens in
            // landscape fullscreen; if an earlier instance in the same process left it true, this
            // one opens in portrait.
            val newConfig = Configuration()
            if (isFullscreen) {

                newConfig.orientation = Configuration.ORIENTATION_PORTRAIT
                onConfigurationChanged(newConfig)
            } else {

                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE
                onConfigurationChanged(newConfig)
            }


        }
    }

    /**
     * true restores previousVolume and the normal icon; false first saves the current volume into
     * previousVolume, then sets 0 and shows the mute icon. Calling it with false twice in a row
     * would save 0 over the earlier level, which the volume button avoids by checking the current
     * volume first.
     */
    fun toggleMute(state: Boolean) {
        if (state) {
            player?.setVolume(previousVolume)
            binding.player.findViewById<ImageView>(R.id.exo_volume)!!
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volum))
        } else {
            previousVolume = player?.run {
                volume
            } ?: 0f
            player?.setVolume(0f)
            binding.player.findViewById<AppCompatImageView>(R.id.exo_volume)!!
                .setImageDrawable(ContextCompat.getDrawable(this, R.drawable.video_volume_mute))
        }
    }

    // Playback state 4 means the media has ended.
    override fun onPlaybackStateChanged(state: Int) {
        // Reaching the end goes through pausePlayback, so the play button shows again and
        // playWhenReady is cleared; all other states are ignored.
        when (state) {
            4 -> {
                pausePlayback()
            }
        }
    }


    /**
     * Shows play, hides pause and clears playWhenReady; the player keeps its position.
     */
    fun pausePlayback() {
        if (player != null) {
            binding.player.findViewById<View>(R.id.exo_play)!!.visibility = View.VISIBLE
            binding.player.findViewById<View>(R.id.exo_pause)!!.visibility = View.GONE
            player!!.setPlayWhenReady(false)
        }
    }

    /**
     * Mirror of pausePlayback; both do nothing while player is null.
     */
    fun startPlayback() {
        if (player != null) {
            binding.player.findViewById<View>(R.id.exo_play)!!.visibility = View.GONE
            binding.player.findViewById<View>(R.id.exo_pause)!!.visibility = View.VISIBLE
            player!!.setPlayWhenReady(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the player and drops the track selector so neither is used after destroy.
        if (player != null) {
            "Player Release".logInfoWithTag("APP_TAG")

            player!!.setPlayWhenReady(false)
            player!!.release()

            player!!.stop()

            player = null
            mediaSource = null
        }

        // Detaches the view from the released player.
        binding.player.player = null
        // Delete any cached media files
        try {
            // Deletes only the files directly inside this cache folder, then the folder itself.
            // File.delete returns false instead of throwing, and a folder that is still not empty
            // stays. Any exception is only printed, so onDestroy always finishes.
            val HLS_CACHE_DIR = File(cacheDir, "eooreayajweawe")
            if (HLS_CACHE_DIR.exists()) {
                val files =
                    HLS_CACHE_DIR.listFiles()
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files != null) {
                    for (file in files) {
                        file.delete()
                    }
                }
                HLS_CACHE_DIR.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * onConfigurationChanged calls this with true for landscape and false for portrait, so the
     * close button and title show only in fullscreen.
     */
    fun setControlsVisible(visible: Boolean) {
        binding.apply {
            if (visible) {

                player.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.VISIBLE
                player.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.VISIBLE
            } else {

                player.findViewById<ImageButton>(R.id.btnPlayerClose)!!.visibility = View.GONE
                player.findViewById<TextView>(R.id.tvPlayerTitle)!!.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // In fullscreen, back only returns to portrait and the activity stays open.
        if (isFullscreen) {
            onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_PORTRAIT } )
            return
        }

        val sharedPreferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
        // The flag defaults to true when unset. It is false only after the picture-in-picture
        // window was expanded and the activity has not been started again since; in that case back
        // opens the screen from createIntent and finishes this one before the normal back
        // handling.
        if (!sharedPreferences.getBoolean("running-background", true)) {
            startActivity(createIntent(this))
            finish()
        }
        super.onBackPressed()

    }

    /**
     * Called both by the system and directly by this activity with a bare Configuration; only the
     * orientation field is read, and any orientation other than landscape or portrait changes
     * nothing beyond the super call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Make playerView fullscreen
            setFullscreen(true)


            binding.player.resizeMode = 3
            player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            val mScale = Resources.getSystem().displayMetrics.density
            // Converts 56 dp to pixels with rounding: at density 2.0, 56 × 2.0 + 0.5 = 112.5, and
            // toInt gives 112.
            val dpAsPixels = (56*mScale + 0.5f)


            val paramsChild = (binding.card.layoutParams as ViewGroup.MarginLayoutParams)
            // The left margin is in the converted pixels, while the top margin of 150 is in raw
            // pixels.
            paramsChild.setMargins(dpAsPixels.toInt(), 150, 0, 0)
            binding.card.layoutParams = paramsChild
            setControlsVisible(true)
            binding.include.root.visibility = View.GONE
            val fullscreenButton = binding.player.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_fullscreen_close))
            // Locks the activity to landscape so turning the device does not undo the choice.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isFullscreen = true
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Remove fullscreen
            setFullscreen(false)

            binding.player.resizeMode = 0
            player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

            val paramsChild = (binding.card.layoutParams as ViewGroup.MarginLayoutParams)
            // Portrait margins are 50 raw pixels on the left and on the top.
            paramsChild.setMargins(50, 50, 0, 0)
            binding.card.layoutParams = paramsChild
            setControlsVisible(false)
            val fullscreenButton = binding.player.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_fullscreen_open))
            // Locks the activity to portrait in the same way.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val params = binding.player.layoutParams as ConstraintLayout.LayoutParams
            binding.include.root.visibility = View.VISIBLE
            isFullscreen = false
        }
    }


    override fun onPause() {
        super.onPause()
        // Android also pauses the activity when it enters picture-in-picture;
        // onPictureInPictureModeChanged then restarts playback for the window. Any exception from
        // pausing is ignored.
        try {
            pausePlayback()


        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback whenever the activity returns to the foreground, even if the user had
        // paused it.
        startPlayback()

    }

    /**
     * Set in onCreate only on Android O and later; reading it, directly or through pipBuilder,
     * before then or on older versions throws UninitializedPropertyAccessException.
     */
    lateinit var pipParamsBuilder: PictureInPictureParams.Builder
    /**
     * Volume to restore on unmute; written when the player is created and each time the sound is
     * muted.
     */
    var previousVolume : Float =0f
    /**
     * Updates the actions displayed on the picture-in-picture params.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun updatePipActions() {
        // A new builder is made on every call and replaces pipParamsBuilder, so the actions always
        // reflect the player state at the time of the call.
        val builder = PictureInPictureParams.Builder()
        val actions: MutableList<RemoteAction> = mutableListOf()
        var icon = Icon.createWithResource(
            this,
            R.drawable.ic_baseline_pause_circle_filled_24
        )


        // The icon follows isPlaying, while the title and description below follow playWhenReady;
        // with no player, as on the call from onCreate, this gives the pause icon with the "play"
        // title.
        val playIcon = player?.run {  Icon.createWithResource(

            this@PlayOfflineVideoActivity,
            if (!isPlaying) R.drawable.ic_baseline_play_circle_filled_24 else R.drawable.ic_baseline_pause_circle_filled_24 ) } ?:icon

        // Add the backward action.
        icon = Icon.createWithResource(
            this@PlayOfflineVideoActivity,
            R.drawable.video_backward)

        // This intent carries the backward action and feeds actionBack.
        val forwardIntent = Intent("com.lorrovia.yatha.ACTION_BACKWARD")
        // All three PendingIntents use request code 0; they stay distinct because their intent
        // actions differ.
        val actionBack = RemoteAction(
            icon,
            "backward",
            "Backward Video",
            PendingIntent.getBroadcast(applicationContext, 0, forwardIntent, PendingIntent.FLAG_IMMUTABLE)
        )


        // Add the play or pause action.
        val actionIcon = if ((player?.playWhenReady) == true)"pause" else  "play"
        val actionDescription = if ((player?.playWhenReady) == true)"Pause Video" else  "Play Video"

        val playPauseAction = RemoteAction(
            playIcon,
            actionIcon,
            actionDescription,
            PendingIntent.getBroadcast(applicationContext, 0, Intent("com.lorrovia.yatha.ACTION_PLAY"), PendingIntent.FLAG_IMMUTABLE)
        )

        icon = Icon.createWithResource(
            this@PlayOfflineVideoActivity,
            R.drawable.video_forward)
         // This intent carries the forward action and feeds actionForward.
         val backIntent = Intent("com.lorrovia.yatha.ACTION_FORWARD")
        val actionForward = RemoteAction(
            icon,
            "forward",
            "Forward Video",
            PendingIntent.getBroadcast(applicationContext, 0, backIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        // The order of adding fixes the order in the window: backward, play/pause, forward.
        actions.add(actionBack)
        actions.add(playPauseAction)


        actions.add(actionForward)
        // Update the action items of an already showing picture-in-picture window.
        builder.setActions(actions)
        this.pipParamsBuilder = builder
        // Outside picture-in-picture the params are only stored; inside, they are applied to the
        // showing window at once.
        if (inPictureInPicture) {
            setPictureInPictureParams(builder.build())
        }

    }


    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager

        // acquire has no timeout, so the lock is held until the window closes and the else branch
        // releases it.
        if (isInPictureInPictureMode) {
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK or
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "PlayOffline:PIPWakeLock"
                )
            }
            wakeLock?.apply {
                acquire()
            }
        } else {
            // release is only called while the lock is held.
            wakeLock?.apply {
                if (isHeld) {
                    release()
                }
            }
            wakeLock = null
        }
        inPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {

            enterPipMode()

            // We are in picture-in-picture mode so hide controls.
            binding.card.visibility = View.GONE
            binding.include.root.visibility = View.GONE

            // Turns off the on-screen controller so the small window shows only the video, with
            // the remote actions as its controls.
            binding.player.useController = false

            // Keeps the video playing in the window, and updatePipActions then builds its actions
            // from that state.
            startPlayback()

            updatePipActions()
        } else {

           setPipCloseListener(false)

            // We are out of picture-in-picture mode so show controls.
            val sharedPreferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
            // Clearing the flag sends the next back press to the createIntent screen.
            val editor = sharedPreferences.edit()
            editor.putBoolean("running-background", false)
            editor.apply()

            binding.card.visibility = View.VISIBLE
            binding.player.useController = true
            binding.include.root.visibility = View.VISIBLE

        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        // Returning true consumes every touch that reaches the activity without being handled by a
        // view.
        return true
    }


    /** Whether the sound is off; the volume button flips it and passes it to toggleMute. */
    var autoPlay = false

    /** The picture-in-picture parameters, under the name the player controls use. */
    val pipBuilder: PictureInPictureParams.Builder
        get() = pipParamsBuilder
}
