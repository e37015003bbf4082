/*
 * Shows a series screen that fetches content on every resume and fills a horizontal auto-scrolling
 * banner list, an ads banner pager, a playlist list and a category pager from the response.
 * Content arrives through the series view model's LiveData and is handled in showContent, which
 * first dismisses the loading dialog. Banner and ads banner clicks and views are reported through
 * saveBanner to the banner view model. The banner auto-scroll runnable lives on autoScrollHandler,
 * which is cleared whenever new banners arrive, when the banner list comes back empty and in
 * onStop.
 */
package com.lorrovia.yatha.activities

import app.ui2.InjectingActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.b_2
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import app.binding.ActivitySeriesListBinding
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.utils.CustomSmoothScrollManager
import com.bumptech.glide.f_2

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import app.ui2.BaseActivity

import app.adapter.AdsBannerPagerAdapter
import app.adapter.CategoryPagerAdapter
import app.main.MainIntentFactory
import app.adapter.MultiViewTypeAdapter

import app.core.BannerViewTracker

import listeners.AdsBannerDelegate
import listeners.CategoryClickListener
import app.callback.SeriesListCallback

import app.listener.ModeListener
import app.listener.PageListener

import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.ContentRequestViewModel

import app.dialog.LoadingDialog

import app.state.AppState
import enums.BannerAction
import app.ui2.IntentFactory

@AndroidEntryPoint
class SeriesListActivity : InjectingActivity(1), SeriesListCallback, CategoryClickListener, AdsBannerDelegate,
    ModeListener, PageListener {

    lateinit var binding: ActivitySeriesListBinding

    companion object {
        const val defaultPosition: Int = 0
    }

    /**
     * Holds the handler that runs the current banner auto-scroll loop; null means no loop is
     * running, and the runnable reposts itself only through this field.
     */
    var autoScrollHandler: Handler? = null
    private lateinit var parentAdapter : MultiViewTypeAdapter
    private lateinit var bannerAdapter : MultiViewTypeAdapter
    private lateinit var genreViewPagerAdapter: CategoryPagerAdapter
    private lateinit var adsBannerAdapter: AdsBannerPagerAdapter
    @Inject
    lateinit var mLoading: LoadingDialog
    private val seriesViewModel : ContentRequestViewModel by viewModels()
    private val genreViewModel : AccountViewModel by viewModels()
    private val bannerViewModel : BannerViewModel by viewModels()
    /**
     * Replaced, not mutated, on each response; the trackers read it through lambdas, so they see
     * the newest list at the time they run.
     */
    var bannerList: List<BannerVO> = ArrayList()
    var adsBannerList: List<AdsBannerVO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeriesListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.tlbSeriesList.toolbar
        setSupportActionBar(toolbar)
        binding.tlbSeriesList.tvTitle.text = getString(R.string.str_series)
        toolbar.setNavigationOnClickListener { finish() }

        // Clicks on an ads banner are reported as CLICK actions through trackAdsBannerClick.
        adsBannerAdapter = AdsBannerPagerAdapter(this, this, this, this) { data ->
            trackAdsBannerClick(data) }
        binding.adsBanner.vpAdsBanner.adapter = adsBannerAdapter
        binding.adsBanner.adsIndicator.setViewPager(binding.adsBanner.vpAdsBanner)

       b_2.h0(binding.adsBanner.vpAdsBanner, { adsBannerList }) { data: AdsBannerVO ->
           trackAdsBannerView(data)
       }

        parentAdapter = MultiViewTypeAdapter(this, 11)

        // Banner items reach the click callback untyped and are cast to BannerVO, so this adapter
        // must only hold banners.
        bannerAdapter = MultiViewTypeAdapter { data: Any? ->
            trackBannerClick(data as BannerVO) }
        binding.rvBanner.apply {
            layoutManager = CustomSmoothScrollManager(context, LinearLayoutManager.HORIZONTAL)
            setHasFixedSize(true)
            adapter = bannerAdapter
            // The lambda reads bannerList when called rather than capturing the current list, so
            // later reassignments in showContent are picked up.
            addOnScrollListener(BannerViewTracker(this, { bannerList }, { banner: BannerVO -> trackBannerView(banner) }))
        }

        binding.rvMovieList.apply {
            setHasFixedSize(true)
            adapter = parentAdapter
        }

        // Each fetch started in onResume delivers here, so showContent can run many times over the
        // activity's life.
        seriesViewModel.contentData.observe(this) { response ->
            showContent(response)
        }

        // A payment result only dismisses the loading dialog here; the value itself is not read.
        genreViewModel.payment.observe(this) {
            initViews()
        }

    }

    fun showContent(contentResponse: ContentResponse?) {
        // The loading dialog is dismissed first, so it closes even for a null or failed response.
        initViews()
        if (contentResponse == null) {
            return
        }
        if (contentResponse.isResponseSuccess()) {
            val banners = contentResponse.data?.bannerList
            // A null banner list leaves the banner view and any running auto-scroll as they were;
            // only an empty list hides them.
            if (banners != null) {
                if (banners.isNotEmpty()) {
                    binding.rvBanner.visibility = View.VISIBLE
                    bannerList = banners
                    bannerAdapter.setItems(banners)
                    b_2.m0(binding.rvBanner, bannerList, { data: BannerVO -> trackBannerView(data) })
                    // Stopping the previous loop before starting a new one keeps repeated
                    // responses from stacking several scroll loops that would advance the list
                    // faster.
                    autoScrollHandler?.removeCallbacksAndMessages(null)
                    autoScrollHandler = null
                    val scrollDelay = AppState.bannerScrollInterval
                    // With no looper on the current thread the handler is null and no auto-scroll
                    // is scheduled.
                    val handler = Looper.myLooper()?.let { Handler(it) }
                    autoScrollHandler = handler
                    // Moves the banner list to the next item and schedules itself again.
                    val tsk = object : Runnable {
                        override fun run() {
                            if (bannerList.isEmpty()) {
                                return
                            }
                            val manager = binding.rvBanner.layoutManager as? LinearLayoutManager ?: return
                            // Wraps to the start after the last item: with 3 banners and item 2
                            // first visible, (2 + 1) % 3 = 0 scrolls back to the first banner.
                            val nextPosition = (manager.findFirstVisibleItemPosition() + 1) % bannerList.size
                            binding.rvBanner.smoothScrollToPosition(nextPosition)
                            // Reposting through the field rather than the local handler lets
                            // onStop end the chain by nulling the field, even if run is already
                            // executing.
                            autoScrollHandler?.postDelayed(this, scrollDelay)
                        }
                    }
                    handler?.postDelayed(tsk, scrollDelay)
                } else {
                    // Clear the list and stop auto-scroll as well as hiding the view, so removed
                    // banners are neither scrolled nor reported as viewed.
                    bannerList = ArrayList()
                    autoScrollHandler?.removeCallbacksAndMessages(null)
                    autoScrollHandler = null
                    binding.rvBanner.visibility = View.GONE
                }
            }

            val adsBanners = contentResponse.data?.adsBannerList
            // As with banners, a null ads list leaves the ads section unchanged, while an empty
            // one hides it.
            if (adsBanners != null) {
                if (adsBanners.isNotEmpty()) {
                    adsBannerList = adsBanners
                    adsBannerAdapter.setData(adsBanners)
                    binding.adsBanner.rootView.visibility = View.VISIBLE
                    b_2.n0(binding.adsBanner.vpAdsBanner, adsBannerList,
                        { data: AdsBannerVO ->
                            trackAdsBannerView(data)
                        })
                } else {
                    adsBannerList = ArrayList()
                    binding.adsBanner.rootView.visibility = View.GONE
                }
            }

            val playlists = contentResponse.data?.playlists
            // The playlist adapter is updated only when the response carries a list; a null list
            // keeps the previous items.
            if (playlists != null) {
                parentAdapter.setItems(playlists)
            }

            val segments = contentResponse.data?.categoryList
            // A fresh pager adapter is built for each non-empty category list; a null or empty
            // list keeps whatever pager was shown before.
            if (segments != null && segments.isNotEmpty()) {
                genreViewPagerAdapter = CategoryPagerAdapter(this, this)
                binding.vpGenre.adapter = genreViewPagerAdapter
                binding.pageGenre.setViewPager(binding.vpGenre)
                genreViewPagerAdapter.categoryList = segments
                genreViewPagerAdapter.notifyDataSetChanged()
            }
        } else {
            val errors = contentResponse.errors
            // Only the first error's code and message are passed on, and the return skips the
            // generic message below.
            if (errors != null && !errors.isEmpty()) {
                handleApiError(
                    errors[0].code,
                    errors[0].message,
                    ""
                )
                return
            }
            f_2.H(this, contentResponse.message)
        }
    }

    /**
     * Marks that a reload was requested and fetches payment data, whose observer then dismisses
     * the loading dialog.
     */
    override fun onLoad() {
        AppState.reloadRequested = true
        genreViewModel.fetchPayment()
    }

    /**
     * Ids of zero or below are never sent; together with the null checks in the track methods,
     * only positive ids reach the view model.
     */
    fun saveBanner(id: Int, action: BannerAction) {
        if (id <= 0) {
            return
        }
        val request = SaveBannerRequest(id, action.value)
        bannerViewModel.saveBanner(request)
    }

    fun trackBannerClick(bannerVO: BannerVO) {
        bannerVO.id?.let { saveBanner(it, BannerAction.CLICK) }
    }

    fun trackBannerView(bannerVO: BannerVO) {
        bannerVO.id?.let { saveBanner(it, BannerAction.VIEW) }
    }

    fun trackAdsBannerClick(adsBannerVO: AdsBannerVO) {
        adsBannerVO.id?.let { saveBanner(it, BannerAction.CLICK) }
    }

    fun trackAdsBannerView(adsBannerVO: AdsBannerVO) {
        adsBannerVO.id?.let { saveBanner(it, BannerAction.VIEW) }
    }

    override fun onAdsBannerClick(data: AdsBannerVO) = onAdsBannerViewed(data)

    fun onAdsBannerViewed(data: AdsBannerVO) {
    }

    /** Shows the loading dialog, as [initData]. */
    override fun showLoading() = initData()

    /** Hides the loading dialog, as [initViews]. */
    override fun hideLoading() = initViews()

    /** Shows a failed request's message in the failure dialog. */
    fun showError(message: String, title: String) = showFailureDialog(message, title)

    /**
     * Dismisses the loading dialog; any exception from dismiss is caught and dropped, so calling
     * it when nothing is shown does not crash.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (error: Exception) {
        }
    }

    /**
     * The isAdded check keeps the dialog fragment from being shown twice while it is already
     * attached.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (error: Exception) {
        }
    }

    override fun setMode(mode: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Passes the chosen category through static fields on SearchByCategoryActivity instead of
     * intent extras, so they must be set before that activity starts.
     */
    override fun onCategoryClick(data: CategoryVO) {
        val categoryId = data.id
        SearchByCategoryActivity.selectedCategoryId = 2
        SearchByCategoryActivity.pendingCategoryId = categoryId
        startActivity(Intent(this, SearchByCategoryActivity::class.java))
    }

    /**
     * Returns to the main screen on the home tab and closes this screen.
     */
    override fun onStop2() {
        startActivity(MainIntentFactory.createMainIntent(this, R.id.navigation_home))
        finish()
    }

    override fun onRetry2() {
        startActivity(Intent(this, LoyaltyActivity::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

    /**
     * The search item opens SearchActivity with a partnerId of -1; every item, including search,
     * still falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_search) {
            val intent = Intent(this, SearchActivity::class.java)
            intent.putExtra("partnerId", -1)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetching here rather than in onCreate refreshes the content each time the screen returns to
     * the foreground, which also restarts auto-scroll after onStop.
     */
    override fun onResume() {
        super.onResume()
        val contentRequest = ContentRequest(2)
        seriesViewModel.fetchContent(contentRequest)
    }

    /**
     * Stops the auto-scroll loop while the screen is not visible; it starts again when onResume's
     * fetch delivers banners.
     */
    override fun onStop() {
        super.onStop()
        autoScrollHandler?.removeCallbacksAndMessages(null)
        autoScrollHandler = null
    }
}
