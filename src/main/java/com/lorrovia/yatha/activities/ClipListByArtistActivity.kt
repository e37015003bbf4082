/*
 * Shows a three-column grid of short clips for one category, fetched one page at a time through
 * ShortsCategoryViewModel. The category and header image come from the companion fields, which a
 * caller sets before the screen opens; while categoryId is -1 nothing is requested and taps do
 * nothing. loadShorts asks for currentPage and marks a request as in flight, and the LiveData
 * observer passes each non-Loading result to onShortsByCategoryLoaded. That method fills the
 * header, appends the page to items, advances currentPage and clears the in-flight flag so the
 * next page can be requested. Tapping a clip opens ShortsCategoryDetailsActivity with the category
 * id and the clip id.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import app.adapter.ShortsWatchListHolderFactory as ShortsListAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.ui2.BaseActivity
import app.ui2.GridSpacingDecoration
import app.ui2.PagingScrollListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.ShortItem
import com.lorrovia.yatha.network.response.ShortsByCategoryResponse
import com.lorrovia.yatha.shorts.category.ShortsCategoryDetailsActivity
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import app.binding.MovieDetailBinding
import app.ui2.ClipListBindingProvider
import app.dialog.LoadingDialog
import javax.inject.Inject
import listeners.ShortItemListener
import logging.AppLogger
import app.compat.CompatDelegate as PaginationHelper
import app.shorts.category.ShortsCategoryViewModel
import app.util.ViewUtils

@AndroidEntryPoint
class ClipListByArtistActivity : ActivityMembersInjector(3), ShortItemListener {

    /**
     * Built on first access, which is in onCreate; the NONE lazy mode uses no locking, so it
     * depends on every access happening on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ClipListBindingProvider(this, 0).invoke() as MovieDetailBinding }
    private val viewModel: ShortsCategoryViewModel by viewModels()
    private lateinit var mAdapter: ShortsListAdapter
    private lateinit var paginationHelper: PaginationHelper
    /**
     * Set from the last successful page and false until a page reports more.
     */
    var hasNextPage = false
    private var isLoadingPage = false
    /**
     * Page number that loadShorts sends; it starts at 1 and only a successful response moves it.
     */
    private var currentPage = 1
    /**
     * Every clip received so far, across all pages; the whole list is given to the adapter after
     * each page.
     */
    private val items = ArrayList<ShortItem>()

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Shared by all instances and kept between launches, so a caller sets them before starting the
     * screen; -1 and the empty string mean no category and no header image.
     */
    companion object {
        var categoryId: Int = -1
        var categoryImageUrl: String = ""
    }

    /**
     * Both are created with the activity, before onCreate attaches them to the list.
     */
    private val itemDecoration = GridSpacingDecoration(this)
    private val scrollListener = PagingScrollListener(this, 0)

    /**
     * Hides the loading dialog; a failure is logged under this screen's tag and reported instead
     * of thrown.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (ex: Exception) {
            AppLogger.tag("ClipListByArtistActivity")
            ex.message
            CrashReporter.report()
        }
    }

    /**
     * The isAdded check keeps the same dialog fragment from being shown twice; failures are
     * reported rather than thrown.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded)
                mLoading.show(
                    supportFragmentManager,
                    "MOVIE_LIST"
                )
        } catch (ex: Exception) {
            AppLogger.tag("ClipListByArtistActivity")
            CrashReporter.report()
        }
    }

    override fun onShortClick(data: ShortItem) {

        // Needs a known category and a positive clip id; a missing id becomes 0 in
        // onShortsByCategoryLoaded, so such clips open nothing.
        if (categoryId != -1 && data.shortsId > 0) {
            val intent = Intent(this, ShortsCategoryDetailsActivity::class.java)
                .putExtra(
                    "categoryId",
                    categoryId
                )
                .putExtra(
                    "shortDetailId",
                    data.shortsId.toString()
                )
            startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = binding
        setContentView(binding.rootView)
        val window: Window = window
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.bg_header_view_all)
        // The flag lets the window paint the system bars, so the transparent colours take effect
        // and the header drawable shows behind both bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(drawable)


        binding.firstImageView.setOnClickListener { onBackPressed() }

        binding.apply {
            firstImageView.apply {
                // The back button sits under a transparent status bar, so the status bar height is
                // passed to ViewUtils.applyTopInset for it.
                ViewUtils.applyTopInset(this, ViewUtils.getStatusBarHeight(this@ClipListByArtistActivity))
            }
        }
        mAdapter = ShortsListAdapter(this)
        binding.recyclerView.apply {
            // The margin_3x padding is applied on all sides, and clipToPadding is false for any
            // non-zero margin, so rows scroll through the padding area.
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            val px = resources.getDimensionPixelSize(R.dimen.margin_3x)
            setPadding(px, px, px, px)
            clipToPadding = px == 0
            addItemDecoration(itemDecoration)
            adapter = mAdapter
            addOnScrollListener(scrollListener)
            // Built here because it needs the list and the layout manager just assigned to it.
            paginationHelper = PaginationHelper(this, layoutManager)
        }


        // A non-empty header URL shows the card and passes the image view, URL and ic_playgenres
        // to c_2.E; otherwise the fallback image and view are shown. A logo in a later response
        // can still replace this image.
        if (categoryImageUrl != "") {
            binding.cardView.visibility = View.VISIBLE
            c_2.E(
                binding.secondImageView,
                categoryImageUrl,
                R.drawable.ic_playgenres
            )
        } else {
            binding.thirdImageView.visibility = View.VISIBLE
            binding.firstView.visibility = View.VISIBLE
        }

        // Loading results are skipped; success and failure both reach onShortsByCategoryLoaded,
        // with data cast to the response type and possibly null.
        viewModel.mShortsByCategoryResponse.observe(this) { if (it !is com.lorrovia.yatha.network.base.NetworkResult.Loading<*>) onShortsByCategoryLoaded(it.data as ShortsByCategoryResponse?) }

        // Requests the first page; later pages need loadShorts to be called again after the flag
        // is cleared.
        loadShorts()
    }

    /** Visible positions of the clip grid, for the paging scroll listener. */
    val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
        app.ui2.RecyclerViewPositionHelper(binding.recyclerView)
    }

    /** True while a page request is in flight; cleared when its result arrives. */
    var isLoading: Boolean
        get() = isLoadingPage
        set(value) {
            isLoadingPage = value
        }

    /** Renders one page of clips, as [onShortsByCategoryLoaded]. */
    fun showClips(response: ShortsByCategoryResponse?) = onShortsByCategoryLoaded(response)

    fun loadShorts() {
        // Does nothing while a page is in flight, so repeated calls cannot send the same page
        // twice, and does nothing when no category was set.
        if (categoryId != -1 && !isLoadingPage) {
            isLoadingPage = true
            viewModel.getShortsByCategory(categoryId, currentPage)
        }
    }

    /**
     * A null response only clears the flag. On success the header and list are filled and version
     * details go to handleVersionUpdate; otherwise the first error, if any, goes to
     * handleApiError, or else the message goes to f_2.H.
     */
    fun onShortsByCategoryLoaded(response: ShortsByCategoryResponse?) {
        // The request has ended, successfully or not, so the next page may be asked for.
        isLoadingPage = false
        if (response != null) {
            when {
                response.isResponseSuccess() -> {
                    binding.secondTextView.text = response.data?.title
                    binding.firstTextView.text = response.data?.totalMovieDisplayText
                    binding.button.text = response.data?.viewMoreType
                    // True only for a non-blank logo, which then replaces whatever header image
                    // categoryImageUrl set.
                    if (!response.data?.logo.isNullOrBlank() == true) {
                        binding.cardView.visibility = View.VISIBLE
                        c_2.E(
                            binding.secondImageView, response.data?.logo.toString(),
                            R.drawable.rectangle_default
                        )
                    }
                    response.data?.let { data ->
                        val fetchedItems = data.shortsList.map {
                            // Missing numbers become 0, missing text becomes empty and missing
                            // flags become false; targetMovieId and shortsEpisodeId are passed
                            // through unchanged.
                            ShortItem(
                                shortsId = it.shortsId ?: 0,
                                title = it.title ?: "",
                                description = it.description ?: "",
                                thumbnail = it.thumbnail ?: "",
                                totalReactionCountText = it.totalReactionCountText ?: "",
                                totalViewCountDisplayText = it.totalViewCountDisplayText ?: "",
                                isAlreadyReaction = it.isAlreadyReaction ?: false,
                                isAlreadySave = it.isAlreadySave ?: false,
                                subscriptionType = it.subscriptionType ?: 0,
                                subscriptionTypeDesc = it.subscriptionTypeDesc ?: "",
                                contentType = it.contentType ?: 0,
                                contentTypeDesc = it.contentTypeDesc ?: "",
                                targetMovieId = it.targetMovieId,
                                shortsType = it.shortsType ?: 0,
                                shortsTypedesc = it.shortsTypedesc ?: "",
                                shortsEpisodeId = it.shortsEpisodeId
                            )
                        }
                        // A null flag counts as no more pages. For example, on page 1 with
                        // hasNextPage true, nextPageNo 3 gives currentPage 3 and a null nextPageNo
                        // gives 2; with hasNextPage false the page stays 1 whatever nextPageNo
                        // says.
                        hasNextPage = data.hasNextPage == true
                        // The server's next page number is only used while more pages remain
                        currentPage = data.nextPageNo?.takeIf { hasNextPage }
                            ?: if (hasNextPage) currentPage + 1 else currentPage
                        // An empty page adds nothing, but the adapter is still given the full
                        // list.
                        if (fetchedItems.isNotEmpty()) items.addAll(fetchedItems)
                        mAdapter.setItems(items)
                    }

                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )
                }

                // Only the first error's code and message are passed on.
                response.errors != null && response.errors!!.isNotEmpty() -> {
                    handleApiError(
                        response.errors!![0].code, response.errors!![0].message,
                        ""
                    )
                }

                else -> {
                    f_2.H(
                        this, response.message
                    )
                }
            }
        }
    }
}
