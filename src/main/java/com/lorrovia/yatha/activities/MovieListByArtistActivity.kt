/*
 * Shows a three-column grid of movies loaded page by page from SearchViewModel, using filters read
 * from companion fields that a caller sets before starting the activity. onCreate sets up the
 * window, header and grid, registers the result observer and requests page 1. The scroll listener
 * asks for the next page at the bottom of the list only while hasMore is true.
 * handleSearchResponse appends each page to movies and gives the whole list to the adapter. It
 * sets hasMore again only when the page had results.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.network.request.SearchRequest
import com.lorrovia.yatha.network.response.SearchResponse
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import common.ShortsUtil
import app.ui2.BaseActivity

import app.adapter.MultiViewTypeAdapter

import app.binding.MovieListBinding
import app.ui2.MovieListByArtistSupplier

import app.compat.CompatDelegate as LayoutPositionHelper

import app.util.ViewUtils

import app.viewmodel.SearchViewModel

import app.dialog.LoadingDialog

import logging.AppLogger

import app.delegate.SearchCallback

@AndroidEntryPoint
class MovieListByArtistActivity : ActivityMembersInjector(11), SearchCallback {

	/**
	 * Built on first access, which is setContentView in onCreate. NONE mode adds no locking, so it
	 * should only be used from the main thread.
	 */
	val binding by lazy(LazyThreadSafetyMode.NONE) { MovieListByArtistSupplier(this, 0).invoke() as MovieListBinding }
	private val searchViewModel by viewModels<SearchViewModel>()
	private lateinit var recyclerScrollListener: LayoutPositionHelper
	private lateinit var mAdapter: MultiViewTypeAdapter
	@Inject
	lateinit var mLoading: LoadingDialog

	/**
	 * Starts at 1 and is raised by one before each further request.
	 */
	private var pageNo = 1
	var hasMore = false
	/**
	 * Pages are appended here, so the adapter always receives every movie loaded so far.
	 */
	private val movies = arrayListOf<SearchMovieVO>()

	private val scrollHelper = object : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			super.onScrolled(recyclerView, dx, dy)
			// Loads the next page once the end of the list is reached
			if (hasMore && !recyclerView.canScrollVertically(1)) {
				// hasMore is cleared before the request so repeated scroll events at the bottom
				// cannot send duplicates. If page 2 returns 20 movies it becomes true again and
				// page 3 can follow, and an empty page stops paging.
				hasMore = false
				pageNo++
				loadMovies()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(binding.root)

		// Makes the system bars transparent and draws the header drawable behind them as the
		// window background.
		val window: Window = this@MovieListByArtistActivity.window
		val drawable = ContextCompat.getDrawable(this,R.drawable.bg_header_view_all)
		window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window?.statusBarColor = ContextCompat.getColor(this,android.R.color.transparent)
		window?.navigationBarColor = ContextCompat.getColor(this,android.R.color.transparent)
		window?.setBackgroundDrawable(drawable)


		binding.ivBack.setOnClickListener { finish() }
		titleText?.let { header ->
			binding.tvTitle.text = header
		}

		// Pushes the back button down by the status bar height, since the window draws under it.
		ViewUtils.setTopMargin(binding.ivBack, ViewUtils.getStatusBarHeight(this))

		mAdapter = MultiViewTypeAdapter(this, 4)

		binding.rvMovieList.let {
			val layoutManager =
					GridLayoutManager(this, 3)
			it.layoutManager = layoutManager
			it.setHasFixedSize(true)
			it.adapter = mAdapter
			it.addOnScrollListener(scrollHelper)
			recyclerScrollListener = LayoutPositionHelper(it, layoutManager)
		}

		// When a logo URL was set, the logo block is shown; otherwise the title labels are shown.
		if (logoUrl != "") {
			binding.clLogo.isVisible = true
			c_2.E(
					binding.ivLogo,
					logoUrl,
					R.drawable.ic_playgenres
			)

		} else {
			binding.lblTitle.isVisible = true
			binding.lblViewMore.isVisible = true
		}

		searchViewModel.resultState.observe(this) { androidx.room.DispatchFunction(this, 17)(it) }

		loadMovies()
	}


	/** The page to request next, for the paging scroll listener. */
	var page: Int
		get() = pageNo
		set(value) {
			pageNo = value
		}

	/** Visible positions of the movie grid, for the paging scroll listener. */
	val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
		app.ui2.RecyclerViewPositionHelper(binding.rvMovieList)
	}

	/** Renders one page of search results, as [handleSearchResponse]. */
	fun showMovies(response: SearchResponse?) = handleSearchResponse(response)

	private fun handleSearchResponse(response: SearchResponse?) {
		if (response == null) return
		if (response.isResponseSuccess()) {
			binding.apply {
				lblTitle.text = response.data?.title
				lblViewMore.text = response.data?.totalMovieDisplayText

				tvRightViewAllText.text = response.data?.viewMoreType
				if (response.data?.logo != "") {
					clLogo.isVisible = true
					c_2.E(ivLogo, response.data?.logo.toString(),
							R.drawable.rectangle_default)
				}
			}

			response.data?.let { data ->
				data.searchResults?.let { searchResults ->
					if (searchResults.isNotEmpty()) {
						hasMore = true
						movies.apply {
							addAll(searchResults)
						}
					} else {
						hasMore = false
					}
					// The adapter gets the full list even when the page was empty, so rows already
					// loaded stay in place.
					mAdapter.setItems(movies)
				}
			}
			// Version update data is handled only for successful responses.
			handleVersionUpdate(
					response.versionUpgradeCode,
					response.versionUpgradeTitle,
					response.versionUpgradeMessage,
					response.versionUpgradeUrl
			)
		} else {
			// Only the first error is reported; with no errors the response message is shown
			// instead.
			val errors = response.errors
			if (!errors.isNullOrEmpty()) {
				handleApiError(errors[0]?.code.orEmpty(), errors[0]?.message.orEmpty(), "")
			} else {
				f_2.H(this, response.message)
			}
		}
	}

	fun loadMovies() {
		// Filters come from the companion fields as they are at call time, and the current pageNo
		// decides which page is requested.
		searchViewModel.search(
				SearchRequest(
						"",
						genreId = genreId,
						pageNo =  pageNo,
						titleTypeId = languageId,
						releaseYear = releaseYearId,
						sortType =  sortType,
				)
		)
	}



	/**
	 * The isAdded check prevents showing the dialog twice; a failure is logged with caller
	 * information instead of being thrown.
	 */
	override fun initData() {
		try {
			if (!mLoading.isAdded) {
				mLoading.show(supportFragmentManager, "MOVIE_LIST")
			}
		} catch (e: Exception) {
			AppLogger.tag("MovieListByArtistActivity").e(ShortsUtil.getCallerInfo())
		}
	}

	override fun initViews() {
		try {
			mLoading.dismiss()
		} catch (e: java.lang.Exception) {
			AppLogger.tag("MovieListByArtistActivity").e(e.message + ShortsUtil.getCallerInfo())
		}
	}

	companion object {
		/**
		 * These fields belong to the class, not to an instance, so they keep their values after
		 * the activity finishes. A later launch that does not set them reuses the previous
		 * filters, title and logo.
		 */
		var genreId: String = "-1"
		var languageId: Int = -1
		var releaseYearId: Int = -1
		var logoUrl: String = ""
		var titleText: String? = null
		var sortType: Int = -1
	}

}
