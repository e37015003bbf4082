package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import aa.t
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri
import app.support.d2_2
import app.support.g1_2
import app.support.h0_2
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
import app.crash.f_2
import u4.AdsBannerDelegate
import u4.DismissCallback
import u4.ItemActionListener
import app.listener.ModeListener
import app.listener.PageListener
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.LastWatchViewModel
import java.util.ArrayList

/**
 * Hosts the video player, the ad banner pager and the caster list, and receives player, banner,
 * page and mode callbacks itself.
 */
@AndroidEntryPoint
class MoviePlayActivity : ActivityMembersInjector(12), d2_2, DismissCallback, ItemActionListener,
    AdsBannerDelegate, PageListener, ModeListener {

    lateinit var binding: ActivityMoviePlayBinding
    private var player: h0_2? = null
    private var mediaFactory: t? = null
    private var isInFullscreen = false

    private val lastWatchViewModel: LastWatchViewModel by viewModels()
    private val bannerViewModel: BannerViewModel by viewModels()
    private val playbackViewModel: AccountViewModel by viewModels()

    private lateinit var adsBannerAdapter: AdsBannerPagerAdapter
    private lateinit var casterAdapter: SimpleRecyclerAdapter
    private var hdmiReceiver: HdmiPlugReceiver? = null
    private val casterList: ArrayList<CasterVO> = arrayListOf()

    /**
     * Both ids are constant -1, so every LastWatchRequest built in onPause carries -1 for movie
     * and category.
     */
    private val movieId = -1
    private val categoryId = -1

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityMoviePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tlbMoviePlay.title.text = getString(R.string.str_watch)
        binding.tlbMoviePlay.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The activity fills four listener roles for the adapter; banner clicks go to
        // trackAdsBannerClick.
        adsBannerAdapter = AdsBannerPagerAdapter(this, this, this, this, ::trackAdsBannerClick)
        binding.adsBanner.pager.adapter = adsBannerAdapter
        binding.adsBanner.indicator.setViewPager(binding.adsBanner.pager)
        // The count is passed as a lambda, so it is read on each call and follows the adapter's
        // current contents.
        android.support.v4.media.session.b_2.h0(
            binding.adsBanner.pager,
            { adsBannerAdapter.count },
            ::trackAdsBannerView
        )

        casterAdapter = SimpleRecyclerAdapter(this)
        binding.rvCaster.setHasFixedSize(true)
        binding.rvCaster.adapter = casterAdapter

        // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
        // outlives the activity.
        hdmiReceiver = HdmiPlugReceiver(0)
        val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
        registerReceiver(hdmiReceiver, filter)

        observeLastWatch()
        observeBanner()
        setupPlayer()
    }

    private fun observeLastWatch() {
        lastWatchViewModel.state.observe(this) { }
    }

    private fun setupPlayer() {
        val link = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4"
        val videoUrl = link.toUri()

        // The track selector must exist before the player is built, because the builder takes it
        // through d(mediaFactory!!).
        val trackSelector = t(this, f_2(1))
        mediaFactory = trackSelector
        val parameters = trackSelector.a()
        // The flag is set on the object returned by a() and is then handed back through h().
        parameters.C = true
        trackSelector.h(parameters)

        val exoPlayer = b8.t(this).apply {
            // Non-null here because mediaFactory was assigned just above.
            d(mediaFactory!!)
            b()
            c()
        }.a()
        exoPlayer.x(g1_2.a(videoUrl))
        binding.playerView.setPlayer(exoPlayer)
        player = exoPlayer
        // Registers this activity as the player's listener
        exoPlayer.w.a(this)
        player?.S()

        binding.playerView.setPlayer(player)
        player?.Z(true)

        val zoomPercentage = binding.playerView.findViewById<AppCompatTextView>(R.id.zoom_percentage)
        val zoomLayout = binding.playerView.findViewById<RelativeLayout>(R.id.zoom_layout)

        // Resuming swaps the buttons first. Pausing goes through showPlayControls so that swap is
        // written in one place.
        binding.playerView.findViewById<View>(R.id.exo_play).setOnClickListener {
            binding.playerView.findViewById<View>(R.id.exo_play).visibility = View.GONE
            binding.playerView.findViewById<View>(R.id.exo_pause).visibility = View.VISIBLE
            player?.Z(true)
        }
        binding.playerView.findViewById<View>(R.id.exo_pause).setOnClickListener {
            showPlayControls()
        }
        binding.playerView.findViewById<View>(R.id.exo_fullscreen_icon).setOnClickListener {
            isInFullscreen = !isInFullscreen
        }
    }

    // Pauses playback and shows the play button instead of the pause button
    fun showPlayControls() {
        // Does nothing once player is null, for example after onDestroy.
        player?.also { currentPlayer ->
            binding.playerView.findViewById<View>(R.id.exo_play).also {
                it.visibility = View.VISIBLE
            }
            binding.playerView.findViewById<View>(R.id.exo_pause).also {
                it.visibility = View.GONE
            }
            currentPlayer.Z(false)
        }
    }

    override fun onLoad() {
        // The flag is set before fetchData so it is already in place when the fetch runs.
        AppState.refreshRequested = true
        playbackViewModel.fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pause, then release, then clear the fields, so a later onPause or showPlayControls sees
        // null and skips the player.
        player?.also {
            com.bumptech.glide.e_2.s("PLAYER_RELEASE", "APP_TAG")
            it.Z(false)
            it.e0()
            it.T()
            player = null
            mediaFactory = null
        }
        // Runs whether or not a player existed.
        hdmiReceiver?.also { unregisterReceiver(it) }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pausing comes before reading G(), so the saved position is the one where playback
            // stopped. Any exception is dropped and onPause returns normally.
            showPlayControls()
            val currentPlayer = player
            if (currentPlayer != null) {
                val request = LastWatchRequest(movieId, categoryId, currentPlayer.G())
                lastWatchViewModel.saveLastWatch(request)
            }
        } catch (e: Exception) {
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        // Every touch is reported as consumed, whatever super returned.
        return true
    }

    private fun observeBanner() {
        playbackViewModel.result.observe(this) { }
    }

    override fun onAdsBannerClick(data: AdsBannerVO) {}

    override fun onBackPressed() {
        super.onBackPressed()
        if (isInFullscreen) {
            onBackPressedDispatcher.c()
        } else {
            onBackPressedDispatcher.c()
        }
    }

    override fun onCasterClick(data: CasterVO) {}
    override fun onRefresh() {}
    override fun initViews() {}
    override fun initData() {}
    override fun onPageSelected(position: Int) {
        TODO("Not yet implemented")
    }
    override fun onMovieClick(data: MovieVO) {}
    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }
    override fun onStop2() {
        startActivity(IntentFactory.newIntent(this))
        // Finishing after the start takes this screen off the back stack.
        finish()
    }
}
