/*
 * Shows a movie screen made of an auto-scrolling banner row, an ads banner pager, playlist rows
 * and a genre pager, all filled from one content response. Every onResume asks contentViewModel
 * for content, and its LiveData feeds handleContentResponse, which dismisses the loading dialog
 * and then updates each section. The banners and adsBanners fields are shared with the view
 * trackers and the auto-scroll runnable, which read them through lambdas. Views and clicks on
 * either kind of banner end in saveBanner, which sends a VIEW or OPEN action. The auto-scroll
 * Handler is restarted on each banner response and removed in onStop.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.network.base.NetworkResult
import app.ui2.ActivityMembersInjector
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.b_2
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.network.request.ContentRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.PreloadResponse
import com.lorrovia.yatha.utils.CustomSmoothScrollManager
import com.bumptech.glide.f_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.ui2.BaseActivity

import app.adapter.MultiViewTypeAdapter
import app.adapter.CategoryPagerAdapter
import app.adapter.AdsBannerPagerAdapter

import app.binding.ActivityMovieListBinding

import app.core.RecyclerScrollListener
import app.core.BannerViewTracker

import callbacks.ActionListener
import listeners.AdsBannerDelegate
import listeners.CategoryClickListener
import app.listener.PageListener
import app.listener.ModeListener

import app.viewmodel.BannerViewModel
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.AccountViewModel

import app.dialog.LoadingDialog

import config.AppConfig
import app.main.MainIntentFactory

import enums.BannerAction

import app.ui2.IntentFactory

/**
 * MovieListActivity shows the movie banners, the ads banners,
 * the movie playlists and the genres.
 */
@AndroidEntryPoint
class MovieListActivity : ActivityMembersInjector(10), PageListener, CategoryClickListener,
		AdsBannerDelegate, ModeListener, ActionListener {

	/**
	 * The three view models are scoped to this activity; content and preload results reach the
	 * screen only through the observers registered in onCreate.
	 */
	private val contentViewModel by viewModels<ContentRequestViewModel>()
	private val preloadViewModel by viewModels<AccountViewModel>()
	private val saveBannerViewModel by viewModels<BannerViewModel>()

	private lateinit var adsBannerAdapter: AdsBannerPagerAdapter
	private lateinit var parentAdapter: MultiViewTypeAdapter
	private lateinit var bannerAdapter: MultiViewTypeAdapter
	@Inject
	lateinit var mLoading: LoadingDialog
	/**
	 * Runs the banner auto-scroll loop. It is replaced on each non-empty banner response and set
	 * to null in onStop.
	 */
	var handler: Handler? = null
	/**
	 * Reassigning these lists is enough to change what the trackers and the scroll runnable see,
	 * because they read the fields through lambdas rather than holding a copy.
	 */
	var banners = listOf<BannerVO>()
	var adsBanners = listOf<AdsBannerVO>()
	private lateinit var binding: ActivityMovieListBinding
	private lateinit var genreViewPagerAdapter: CategoryPagerAdapter

	fun getBinding(): ActivityMovieListBinding {
		return binding
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMovieListBinding.inflate(layoutInflater)
		setContentView(getBinding().root)

		getBinding().tlbMovieList.let {
			val toolbar = it.toolbar
			setSupportActionBar(toolbar)

			it.tvTitle.text = getString(R.string.str_movies)
			toolbar.setNavigationOnClickListener { finish() }
		}

		// The activity fills four listener roles for the adapter, and ad clicks are reported
		// through trackAdsBannerClick.
		adsBannerAdapter = AdsBannerPagerAdapter(this, this, this, this, this::trackAdsBannerClick)
		getBinding().adsBanner.vpAdsBanner.adapter = adsBannerAdapter
		getBinding().adsBanner.adsIndicator.setViewPager(getBinding().adsBanner.vpAdsBanner)

		// The ads list is passed as a lambda, so each call reads the current adsBanners instead of
		// the empty list held at creation.
		b_2.h0(getBinding().adsBanner.vpAdsBanner, { adsBanners }, this::trackAdsBannerView)

		parentAdapter = MultiViewTypeAdapter(
				this, 5
		)

		// Items given to this adapter must be BannerVO, because the click lambda casts to it
		// without checking.
		bannerAdapter = MultiViewTypeAdapter { data: Any? -> trackBannerClick(data as BannerVO) }

		getBinding().rvMovieList.apply {
			setHasFixedSize(true)
			adapter = parentAdapter
		}

		getBinding().rvBanner.apply {
			layoutManager = CustomSmoothScrollManager(context, 0)
			setHasFixedSize(true)

			adapter = bannerAdapter

			// The tracker reads banners through a lambda and reports views to trackBannerView.
			addOnScrollListener(
					BannerViewTracker(this, { banners }, this@MovieListActivity::trackBannerView)
			)
		}

		// Both observers are tied to this activity's lifecycle, so responses are delivered only
		// while it is started.
		contentViewModel.contentResponseLiveData.observe(this) {
			handleContentResponse(it)
		}

		preloadViewModel.preloadResponseLiveData.observe(this) {
			handlePreloadResponse(it)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		val inflater: MenuInflater = menuInflater
		inflater.inflate(R.menu.menu_search, menu)
		return true
	}

	/**
	 * Opening search does not consume the event; the super result is still returned.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Handle item selection
		when (item.itemId) {
			R.id.menu_search -> {
				val intent = Intent(this, SearchActivity::class.java)
				intent.putExtra("partnerId", -1)
				startActivity(intent)
			}
		}
		return super.onOptionsItemSelected(item)
	}

	/** One state of the preload request; only a response that arrived is rendered. */
	private fun handlePreloadResponse(result: NetworkResult<*>?) {
		((result as? NetworkResult.Success<*>)?.data as? PreloadResponse)?.let { handlePreloadResponse(it) }
	}

	/**
	 * The ads title changes only when the response succeeded and SF modes are enabled; otherwise
	 * the previous title stays.
	 */
	private fun handlePreloadResponse(response: PreloadResponse) {
		if (response.isResponseSuccess() && cacheManager.isSFModesEnable) {
			binding.adsBanner.title.text = response.data?.loginTitle
		}
	}

	/**
	 * initViews runs first, so the loading dialog is dismissed even when the response is null.
	 */
	fun handleContentResponse(response: ContentResponse?) {
		initViews()
		if (response == null) return
		if (response.isResponseSuccess()) {
			// A null bannerList leaves the row and banners as they were, while an empty list
			// clears banners and hides the row.
			response.data?.bannerList?.apply {
				if(this.size > 0) {
					getBinding().rvBanner.isVisible = true
					banners = this
					bannerAdapter.setItems(this)

					b_2.m0(
							getBinding().rvBanner,
							banners,
							this@MovieListActivity::trackBannerView
					)

					// Restart the automatic scrolling of the banners
					handler?.removeCallbacksAndMessages(null)
					handler = null
					val delay = AppConfig.bannerScrollInterval
					// The Handler is bound to the calling thread's looper; if that thread has
					// none, handler stays null and nothing scrolls.
					handler = Looper.myLooper()?.let { Handler(it) }
					handler?.postDelayed(object : Runnable {
						override fun run() {
							// Returning here without reposting ends the loop until the next banner
							// response.
							val manager = getBinding().rvBanner.layoutManager as? LinearLayoutManager ?: return
							if (banners.isEmpty()) return
							// The index wraps around; with 4 banners and the first visible item at
							// 3, next = (3 + 1) % 4 = 0, which scrolls back to the first banner.
							val next = (manager.findFirstVisibleItemPosition() + 1) % banners.size
							getBinding().rvBanner.smoothScrollToPosition(next)
							// Reposting the same runnable keeps the loop going every delay until
							// removeCallbacksAndMessages runs.
							handler?.postDelayed(this, delay)
						}
					}, delay)

				}else{
					banners = listOf()
					getBinding().rvBanner.isGone =true
				}
			}

			response.data?.adsBannerList?.apply {
				if(this.size > 0) {
					adsBanners = this
					adsBannerAdapter.setData(this)
					getBinding().adsBanner.rootView.isVisible =true
					b_2.n0(
							getBinding().adsBanner.vpAdsBanner,
							adsBanners,
							this@MovieListActivity::trackAdsBannerView
					)

				}else{
					adsBanners = listOf()
					getBinding().adsBanner.rootView.isGone =true
				}

			}

			response.data?.playlists?.apply {
				parentAdapter.setItems(this)
			}

			response.data?.categoryList?.let {
				if (it.isNotEmpty()) {
					// A new pager adapter is built on every response that has categories; a null
					// or empty list keeps the previous pager.
					genreViewPagerAdapter = CategoryPagerAdapter(this, this)
					getBinding().vpGenre.adapter = genreViewPagerAdapter
					getBinding().pageGenre.setViewPager(getBinding().vpGenre)
					genreViewPagerAdapter.items = it
					genreViewPagerAdapter.notifyDataSetChanged()
				}
			}

		} else {
			// Only the first error is shown, and its missing code or message becomes an empty
			// string.
			val errors = response.errors
			if (!errors.isNullOrEmpty())
				handleApiError(errors[0]?.code.orEmpty(), errors[0]?.message.orEmpty(), "")
			else
				f_2.H(this, response.message)
		}
	}

	override fun initViews() {
		try {
			mLoading.dismiss()
		} catch (e: Exception) {

		}
	}

	/**
	 * The isAdded check stops a second show of the same dialog under the "loading" tag.
	 */
	override fun initData() {
		try {
			if (!mLoading.isAdded) {
				mLoading.show(supportFragmentManager, "loading")
			}
		} catch (e: java.lang.Exception) {

		}
	}

	override fun onRetry2() {
		startActivity(Intent(this, LoyaltyActivity::class.java))
	}

	override fun onLoad() {
		// The refresh flag is set before the preload request is sent.
		AppConfig.shouldRefreshAccount = true
		preloadViewModel.loadPreload()
	}

	private fun trackBannerClick(item: BannerVO) {
		saveBanner(item.id, BannerAction.OPEN)
	}

	private fun trackBannerView(item: BannerVO) {
		saveBanner(item.id, BannerAction.VIEW)
	}


	private fun trackAdsBannerClick(item: AdsBannerVO) {
		saveBanner(item.id, BannerAction.OPEN)
	}

	private fun trackAdsBannerView(item: AdsBannerVO) {
		saveBanner(item.id, BannerAction.VIEW)
	}

	/**
	 * Ids of zero or below send nothing; for example, a banner with id 0 is never recorded.
	 */
	fun saveBanner(bannerId: Int, action: BannerAction) {
		if (bannerId <= 0) {
			return
		}
		val request = SaveBannerRequest(bannerId, action.value)

		saveBannerViewModel.saveBanner(request)
	}

	override fun onResume() {
		super.onResume()
		// Content is requested on every resume, so each response rebuilds the sections and
		// restarts the banner scroll stopped in onStop.
		contentViewModel.fetchContent(ContentRequest(1))
	}

	override fun onCategoryClick(data: CategoryVO) {
		// The target activity reads these companion fields, so they must be set before it is
		// started.
		SearchByCategoryActivity.selectedCategoryId = 1
		SearchByCategoryActivity.pendingCategoryId = data.id
		startActivity(Intent(this, SearchByCategoryActivity::class.java))
	}

	override fun setMode(mode: Int) {
		TODO("Not yet implemented")
	}

	override fun onStop() {
		super.onStop()
		// Stops the auto-scroll while the screen is hidden; the next content response starts it
		// again.
		handler?.removeCallbacksAndMessages(null)
		handler = null
	}

	override fun onStop2() {
		// Opens the main screen on its home tab and closes this one.
		startActivity(MainIntentFactory.createMainIntent(this, R.id.navigation_home))
		finish()
	}

	companion object {
		const val DEFAULT_CODE = 0
	}

	override fun onAdsBannerClick(data: AdsBannerVO) = onAdsBannerSelected(data)

	override fun onAdsBannerSelected(data: AdsBannerVO) {

	}
}
