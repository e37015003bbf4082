/*
 * Builds a series playback screen. onCreate inflates the layout, checks each needed view by ID and
 * wraps the views in ActivitySeriesPlayBinding, then wires the toolbar, an ads banner pager and
 * the caster and episode lists. The banner click and view callbacks both go through saveBanner,
 * which forwards positive IDs to the banner view model. A nullable player field is shared by the
 * lifecycle methods: onPause pauses it and saves its position through the last-watch view model,
 * and onDestroy releases it and clears the field. initData shows a loading dialog under the
 * "Series-Detail" tag, and initViews finds it by that same tag to dismiss it.
 */
package com.lorrovia.yatha.activities

import androidx.viewbinding.ViewBindings
import app.adapter.AdsBannerPagerAdapter
import app.adapter.RewardPackageAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdsBannerBinding
import app.binding.HomeSectionBinding
import app.binding.ActivitySeriesPlayBinding
import listeners.AdsBannerDelegate
import callback.DismissCallback
import callback.ListActionListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.EpisodeVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.bumptech.glide.logInfoWithTag
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import app.ui2.InjectingActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import app.listener.ModeListener
import app.listener.PageListener
import app.ui2.IntentFactory
import player.CloseClickListener
import com.google.android.exoplayer2.ExoPlayer as PlayerState
import app.state.AppState
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.LastWatchViewModel

/**
 * Implements the listener interfaces so the activity can pass itself as each of the four callbacks
 * the banner adapter takes.
 */
@AndroidEntryPoint
class SeriesPlayActivity : InjectingActivity(2),
    CloseClickListener, DismissCallback, ListActionListener,
    AdsBannerDelegate, ModeListener, PageListener {

    private val detailViewModel: AccountViewModel by viewModels()
    private val playbackViewModel: LastWatchViewModel by viewModels()
    private val bannerViewModel:BannerViewModel by viewModels()

    private val items = ArrayList<Any>()
    /**
     * Fixed at -1; this is the episode ID sent in every last-watch request from onPause.
     */
    private val episodeId = -1
    /**
     * Stays null until a player is assigned; onPause and onDestroy check it, and onDestroy sets it
     * back to null so a second call finds nothing to release.
     */
    private var player: PlayerState? = null
    /**
     * Assigned once in onCreate; onPause reads its player view only while player is non-null.
     */
    lateinit var binding: ActivitySeriesPlayBinding
    lateinit var casterAdapter: RewardPackageAdapter
    lateinit var adsBannerAdapter: AdsBannerPagerAdapter

    // Nothing fills the episode list of this screen, so it starts without an adapter.
    private var mSeriesEpisodeAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Sets the shared AppState.loaded flag before asking the account view model to load.
     */
    override fun onLoad() {
        AppState.loaded = true
        detailViewModel.loadAccount()
    }

    override fun onAdsBannerLoaded(data: AdsBannerVO) {

    }

    override fun onEpisodeSelected(ep: EpisodeVO) {

    }

    override fun onEmpty() {

    }

    override fun onCasterClicked(caster:CasterVO) {

    }

    /**
     * Dismisses the dialog that initData shows, found by the shared "Series-Detail" tag. The safe
     * cast gives null when nothing of that type is under the tag, and dismissAllowingStateLoss
     * lets this run after the state is saved.
     */
    override fun initViews() {
        try {
            val loadingDialog =
                supportFragmentManager.findFragmentByTag("Series-Detail") as? LoadingDialog
            loadingDialog?.dismissAllowingStateLoss()
        } catch (_: Exception) {

        }
    }

    override fun setMode(mode: Int) {
        TODO("Not yet implemented")
    }

    override fun onMovieLoaded(data: MovieVO) {

    }

    /**
     * Opens the home screen and then finishes, so this activity does not stay beneath it.
     */
    override fun onStop2() {
        startActivity(navigation.HomeIntents.createIntent(this))
        finish()
    }

    public override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is attached only later by
        // setContentView(binding.root).
        val rootView = layoutInflater.inflate(R.layout.activity_series_play, null, false)

        // Looks up a view of the layout and fails with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById(rootView, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val adsBanner = AdsBannerBinding.bindAds(requireView<View>(R.id.ads_banner))
        // The results are discarded: these calls only make sure btnPlayAll, lblEpisodes, lyMain
        // and tvPremium exist, so a layout without one of them fails here with its resource name.
        requireView<MaterialButton>(R.id.btnPlayAll)
        requireView<AppCompatTextView>(R.id.lblEpisodes)
        requireView<NestedScrollView>(R.id.lyMain)
        val playerView = requireView<PlayerView>(R.id.player_view)
        val rvCaster = requireView<RecyclerView>(R.id.rvCaster)
        val rvEpisodes = requireView<RecyclerView>(R.id.rvEpisodes)
        val tlbMoviePlay = HomeSectionBinding.bind(requireView<View>(R.id.tlb_movie_play))
        val tvEpisodes = requireView<AppCompatTextView>(R.id.tvEpisodes)
        val tvMovieDesc = requireView<AppCompatTextView>(R.id.tvMovieDesc)
        val tvMovieTitle = requireView<AppCompatTextView>(R.id.tvMovieTitle)
        requireView<AppCompatTextView>(R.id.tvPremium)
        val tvSeriesEpisode = requireView<AppCompatTextView>(R.id.tvSeriesEpisode)
        // Arguments are passed by position, so their order must follow the binding's constructor;
        // the root cast throws if the layout root is not a ConstraintLayout.
        binding = ActivitySeriesPlayBinding(
            rootView as ConstraintLayout,
            adsBanner,
            playerView,
            rvCaster,
            rvEpisodes,
            tlbMoviePlay,
            tvEpisodes,
            tvMovieDesc,
            tvMovieTitle,
            tvSeriesEpisode
        )
        setContentView(binding.root)

        // rightBtn and firstBtn are this file's aliases for the toolbar binding's firstView and
        // secondView, defined at the end of the file.
        binding.tlbMoviePlay.apply {
            rightBtn.text = getString(R.string.str_watch)
            firstBtn.setNavigationOnClickListener { finish() }
        }

        // The activity fills all four listener slots, and trackAdsBannerClick is the click
        // function.
        adsBannerAdapter = AdsBannerPagerAdapter(this, this, this, this, ::trackAdsBannerClick)
        binding.adsBanner.pager.adapter = adsBannerAdapter
        binding.adsBanner.indicator.setViewPager(binding.adsBanner.pager)
        // The lambda reads adsBannerAdapter.banners each time it is called, so banners set after
        // this line are still seen.
        b_2.h0(binding.adsBanner.pager, { adsBannerAdapter.banners }, ::trackAdsBannerView)

        casterAdapter = RewardPackageAdapter(this)
        with(binding) {
            rvCaster.setHasFixedSize(true)
            rvCaster.adapter = casterAdapter
            rvEpisodes.setHasFixedSize(true)
            rvEpisodes.adapter = mSeriesEpisodeAdapter
        }
    }

    /**
     * Playback is turned off and stopped before release, and the field is cleared so nothing
     * touches the released player again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player != null) {
            "PLAYER_RELEASE".logInfoWithTag("APP_TAG")
            player!!.setPlayWhenReady(false)
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    /**
     * Shows the paused controls, stops play-when-ready, then saves the position in milliseconds
     * with episodeId and -1. If an exo view is missing, the !! throws and the whole block is
     * skipped, including the save.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (player != null) {
                binding.player.findViewById<View>(R.id.exo_play)!!.visibility =
                    View.VISIBLE
                binding.player.findViewById<View>(R.id.exo_pause)!!.visibility =
                    View.GONE
                player!!.setPlayWhenReady(false)
            }
            if (player != null) {
                playbackViewModel.saveLastWatch(
                    LastWatchRequest(episodeId, -1, player!!.getCurrentPosition())
                )

            }
        } catch (_: Exception) {

        }

    }


    /**
     * Lets the default handling run, then reports every touch that reaches the activity as
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return true
    }

    override fun onEpisodePlay(data: EpisodeVO) {

    }

    /**
     * Shows the dialog only while the activity is alive and its state is not saved, since showNow
     * is not allowed after the state is saved; the tag lookup keeps a second dialog from being
     * stacked.
     */
    override fun initData() {
        try {
            val fm = supportFragmentManager
            if (!isFinishing && !isDestroyed && !fm.isStateSaved) {
                fm.findFragmentByTag("Series-Detail")
                    ?: LoadingDialog().showNow(fm, "Series-Detail")
            }
        } catch (_: Exception) {

        }

    }

    /**
     * Opens the loyalty screen on top of this one without finishing it.
     */
    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    /** The error sheet's button: this screen has nothing to retry, so it closes. */
    override fun onConfirm() {
        finish()
    }

    /** Episodes are downloaded from the series detail screen, not from this player. */
    override fun onDownloadClick(data: EpisodeVO) {
    }

    /**
     * Episode clicks are sent to onEpisodePlay.
     */
    override fun onEpisodeClick(data: EpisodeVO) = onEpisodePlay(data)

    override fun onAdsBannerClick(data: AdsBannerVO) = trackAdsBannerClick(data)

    private fun trackAdsBannerClick(vo: AdsBannerVO) = saveBanner(vo.id, enums.BannerAction.CLICK)

    private fun trackAdsBannerView(vo: AdsBannerVO) = saveBanner(vo.id, enums.BannerAction.VIEW)

    /**
     * IDs of zero or below send nothing; for example id 7 with CLICK sends SaveBannerRequest(7,
     * CLICK.value).
     */
    private fun saveBanner(id: Int, action: enums.BannerAction) {
        if (id <= 0) return
        bannerViewModel.saveBanner(com.lorrovia.yatha.network.request.SaveBannerRequest(id, action.value))
    }

    /** The banner view model, under the name the banner click handler uses. */
    val episodeViewModel: BannerViewModel
        get() = bannerViewModel

    /** The player, for the helpers that drive it. */
    val playerController: PlayerState?
        get() = player
}

// Names this screen uses for the views of its shared bindings.
/** The toolbar title (HomeSectionBinding.bind: firstView is tv_title). */
private val HomeSectionBinding.rightBtn: android.widget.TextView get() = firstView as android.widget.TextView
/** The toolbar (HomeSectionBinding.bind: secondView is the Toolbar). */
private val HomeSectionBinding.firstBtn: androidx.appcompat.widget.Toolbar get() = secondView as androidx.appcompat.widget.Toolbar
/**
 * Aliases for the banner binding's pager and dots indicator, used when the banner is wired in
 * onCreate.
 */
private val AdsBannerBinding.pager: androidx.viewpager.widget.ViewPager get() = vpAdsBanner
private val AdsBannerBinding.indicator: com.tbuonomo.viewpagerdotsindicator.DotsIndicator get() = adsIndicator
