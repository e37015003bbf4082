/*
 * Shows the user's saved content on one screen with four tabs: continue watching, watch later,
 * favourites and a shorts grid. Clicking a tab runs selectTab, which tints the tab buttons, swaps
 * the list's layout and asks that tab's view model for data. Each view model posts its result to
 * an observer registered in onCreate, and a matching on...Loaded or on...Deleted handler fills the
 * shared RecyclerView or shows the empty panel. Deletes go through a pending item and
 * lastWatchTabState, which removeCurrentItem reads when the confirm callback fires. Shorts are
 * paged: loadShortsPage and onShortsLoaded share the page counter, the paging flags and an
 * accumulated list that drops duplicates.
 */
package com.lorrovia.yatha.activities

import com.bumptech.glide.appContext
import app.ui2.ActivityMembersInjector
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrovia.yatha.model.FavouriteVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.ShortItem
import com.lorrovia.yatha.model.WatchLaterVO
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.request.FavouriteListRequest
import com.lorrovia.yatha.network.request.FavouriteRequest
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.WatchLaterListRequest
import com.lorrovia.yatha.network.response.FavouriteListResponse
import com.lorrovia.yatha.network.response.LastWatchAllResponse
import com.lorrovia.yatha.network.response.MovieShareResponse
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.WatchLaterListResponse
import com.lorrovia.yatha.shorts.watchlist.ShortsWatchListActivity
import com.bumptech.glide.f_2
import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import app.ui2.BaseActivity
import app.ui2.PagingScrollListener
import callbacks.ConfirmCallback
import callbacks.ItemCallback
import callbacks.ShortItemCallback

import app.binding.HomeSectionBinding
import app.binding.SectionBinding
import app.binding.ToolbarBinding
import app.binding.LayoutEmptyBinding
import app.binding.ActivityMyWatchlistsBinding
import app.viewmodel.WatchLaterViewModel
import app.viewmodel.WatchHistoryViewModel
import app.viewmodel.FavouriteViewModel
import app.viewmodel.MovieShareViewModel
import app.adapter.MultiViewTypeAdapter
import app.adapter.MyWatchListsFactory
import app.adapter.ShortsWatchListHolderFactory
import app.dialog.LoadingDialog
import app.ui.SpacingDecoration

@AndroidEntryPoint
class MyWatchListsActivity : ActivityMembersInjector(15), ItemCallback, ConfirmCallback, callback.DismissCallback, ShortItemCallback {
    /**
     * Loading dialog that initData shows and initViews hides; every response handler except a
     * dropped shorts response calls initViews first, so any reply closes it.
     */
    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * Assigned in onCreate only after every required view is found, so touching it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMyWatchlistsBinding
    /**
     * The viewModels() delegates create each view model lazily, scoped to this activity, so they
     * outlive configuration changes.
     */
    private val lastWatchViewModel: WatchHistoryViewModel by viewModels()
    private val favouriteViewModel: FavouriteViewModel by viewModels()


    private val watchLaterViewModel: WatchLaterViewModel by viewModels()
    val shareViewModel: MovieShareViewModel by viewModels()
    /**
     * Adapter for continue-watching rows; each list handler reattaches its own adapter to the
     * single rvList.
     */
    private lateinit var mAdapter: MyWatchListsFactory
    /**
     * Continue-watching item chosen for deletion; removeCurrentItem sends its lastWatchId, and
     * onLastWatchDeleted clears it after a successful delete.
     */
    var pendingLastWatch: LastWatchContentVO? = null
    private lateinit var mFavAdapter: MyWatchListsFactory
    /**
     * Favourite chosen for deletion; removeCurrentItem sends its id when lastWatchTabState is
     * neither 1 nor 2.
     */
    var pendingFavourite: FavouriteVO? = null

    /**
     * Adapter for watch-later rows, built with view type 15 in onCreate.
     */
    private lateinit var mWLAdapter: MultiViewTypeAdapter
    /**
     * Adapter for the shorts grid; it is always given a copy of shortsList, never the list itself.
     */
    private lateinit var mShortsAdapter: ShortsWatchListHolderFactory

    /**
     * Watch-later item chosen for deletion; cleared once the server confirms the removal.
     */
    var pendingWatchLater: WatchLaterVO? = null
    /**
     * Copied from the latest successful list response, so showEmptyState shows the text for the
     * most recently loaded tab; both fields start empty.
     */
    private var emptyTitle = ""
    private var emptyMessage = ""

    /**
     * Selects the delete request in removeCurrentItem: 1 continue watching, 2 watch later, any
     * other value favourites.
     */
    var lastWatchTabState: Int = 1
    /**
     * Current tab, stored only after sanitizeTab; onShortsLoaded drops any shorts reply that
     * arrives while this is not 4.
     */
    var selectedTab: Int = 1

    /** The list shown (the selected tab), as the item spacing reads it: 4 is the shorts grid. */
    val viewMode: Int get() = selectedTab

    /** Which list the open option sheet acts on (the watch-later rows set 2); removeCurrentItem reads it as lastWatchTabState. */
    var actionType: Int
        get() = lastWatchTabState
        set(value) { lastWatchTabState = value }

    /**
     * Page number sent with the next shorts request; loadShortsPage(true) resets it to 1, and a
     * reply while it is 1 replaces the list instead of extending it.
     */
    var shortsPage = 1
    /**
     * Set from each successful shorts reply; false when the reply has no data, and set back to
     * true on reset.
     */
    var hasNextPage = true
    /**
     * Cleared on every shorts reply and on reset, success or failure, so a failed request does not
     * leave paging blocked.
     */
    var isRefreshing = false

    /** The item whose option sheet is open, under the names the sheet's listeners use. */
    var selectedLastWatch: LastWatchContentVO?
        get() = pendingLastWatch
        set(value) { pendingLastWatch = value }
    var selectedFavourite: FavouriteVO?
        get() = pendingFavourite
        set(value) { pendingFavourite = value }
    var selectedWatchLater: WatchLaterVO?
        get() = pendingWatchLater
        set(value) { pendingWatchLater = value }
    /**
     * True while a request for a later shorts page is pending; loadShortsPage sets it and
     * onShortsLoaded clears it.
     */
    var isLoadingMore = false
    /**
     * True only when the launching intent carried a preselected tab; onResume uses it once to
     * scroll the tab strip and then clears it.
     */
    private var hasPreselectedTab = false

    // Tabs: 1 continue watching, 2 watch later, 3 favourites, 4 shorts (only while shorts are visible)
    private fun sanitizeTab(tab: Int): Int {
        // 1, 2 and 3 pass unchanged; 4 is kept only while shorts are visible; any other value,
        // such as 0 or 7, falls back to 1. Example: 4 with the flag false becomes 1.
        return when (tab) {
            1,
            2,
            3 -> tab
            4 -> {
                // Reads the shorts_visible flag with a default of true, so a missing flag keeps
                // the shorts tab; appContext!! throws if the application context is null.
                val shortsTabEnabled = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                    .getBoolean("shorts_visible", true)
                if (shortsTabEnabled) 4 else 1
            }
            else -> 1
        }
    }

    /**
     * Switches to a 3-column grid only when the list is not already one, so repeated calls from
     * selectTab and from each shorts page keep the current layout manager.
     */
    private fun configureGrid() {
        val currentLayoutManager = binding.rvList.layoutManager
        if (currentLayoutManager !is GridLayoutManager || currentLayoutManager.spanCount != 3) {
            binding.rvList.layoutManager = GridLayoutManager(this, 3)
        }

        // Gives the grid equal margin_3x padding on all four sides; resetLinearLayout removes it
        // for the other tabs.
        val padding = resources.getDimensionPixelSize(com.lorrovia.yatha.R.dimen.margin_3x)
        binding.rvList.setPadding(padding, padding, padding, padding)
        // With nonzero padding, clipToPadding is false, so the grid's cells can scroll through the
        // padded edges.
        binding.rvList.setClipToPadding(padding == 0)
    }

    /**
     * With reset, the page counter, flags, accumulated list and grid are all cleared before page 1
     * is requested. Without reset, the current shortsPage is requested as a continuation. Example:
     * reset false with shortsPage 3 requests page 3 and sets isLoadingMore to true.
     */
    fun loadShortsPage(reset: Boolean) {
        if (reset) {
            shortsPage = 1
            hasNextPage = true
            shortsList.clear()
            isRefreshing = false
            isLoadingMore = false
            mShortsAdapter.setItems(arrayListOf())
        }
        // Set after the reset block, so a reset request is never counted as loading more.
        isLoadingMore = !reset
        watchLaterViewModel.getShortsWatchLaterList(WatchLaterListRequest(shortsPage))
    }

    fun selectTab(tab: Int) {
        // Hides the old list while the new tab loads; the empty panel keeps its state until the
        // new tab's reply arrives.
        showContent(false)
        // Sanitizing here keeps the tab tints, the request and selectedTab in agreement. Example:
        // selectTab(9) loads continue watching.
        selectedTab = sanitizeTab(tab)
        when (selectedTab) {
            1 -> {
                resetLinearLayout()
                binding.tabCw.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorPrimaryRed))
                binding.tabFav.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabShorts.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabWl.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))


                // The reply reaches onLastWatchLoaded through the observer registered in onCreate.
                lastWatchViewModel.getLastWatchList()


            }

            3 -> {
                resetLinearLayout()
                binding.tabCw.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabFav.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorPrimaryRed))
                binding.tabShorts.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabWl.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))

                // Favourites are always requested from page 1; the reply reaches
                // onFavouriteListLoaded.
                favouriteViewModel.getFavouriteList(
                    FavouriteListRequest(
                        1
                    )
                )

            }

            2 -> {
                resetLinearLayout()
                binding.tabCw.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabFav.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabShorts.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabWl.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorPrimaryRed))

                // Watch later is also requested from page 1 only; the reply reaches
                // onWatchLaterLoaded.
                watchLaterViewModel.getWatchLaterList(WatchLaterListRequest(1))
            }

            // Only the shorts branch skips resetLinearLayout, because it needs the grid and its
            // padding.
            4 -> {

                // Shorts uses ShortsWatchListHolderFactory (Grid)
                configureGrid()


                binding.tabShorts.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorPrimaryRed))
                binding.tabCw.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabFav.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))
                binding.tabWl.backgroundTintList =
                    ColorStateList.valueOf(getColor(com.lorrovia.yatha.R.color.colorMainGray))


                // A full reset, so switching back to shorts always starts again from page 1.
                loadShortsPage(true)
            }
        }

    }


    /**
     * Closes the loading dialog. Handlers call it even when the dialog was never shown or is
     * already closed, so any exception from dismiss is ignored.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (_: Exception) {

        }
    }


    /**
     * The isAdded check keeps the same dialog fragment from being added twice; any exception from
     * show is ignored.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "continue_watching_loading")


            }

        } catch (_: Exception) {
        }
    }

    /**
     * true hides the empty panel and shows the list; false only hides the list and leaves the
     * empty panel as it is.
     */
    private fun showContent(isContent: Boolean) {
        if (isContent) {
            binding.lyEmpty.root.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        } else {
            binding.rvList.visibility = View.GONE
        }

    }

    /**
     * Every shorts page received since the last reset, in arrival order and without duplicates.
     */
    private val shortsList = arrayListOf<ShortItem>()

    /**
     * A null reply only closes the dialog. On success, a non-empty list goes to mAdapter and an
     * empty one shows the continue-watching empty state.
     */
    fun onLastWatchLoaded(response: LastWatchAllResponse?) {
        initViews()
        response ?: return
        if (response.isResponseSuccess()) {
            emptyTitle = response.emptyTitle
            emptyMessage = response.emptyMessage
            response.data?.lastWatchContentList?.let {
                if (it.isNotEmpty()) {
                    showContent(true)
                    binding.rvList.adapter = mAdapter
                    mAdapter.setItems(it)
                } else {
                    showEmptyState(1)
                }

                // Runs only when the reply has a list, unlike the watch-later and shorts handlers.
                handleVersionUpdate(
                    response.versionUpgradeCode,
                    response.versionUpgradeTitle,
                    response.versionUpgradeMessage,
                    response.versionUpgradeUrl
                )
            }
        } else {
            // On failure, the first error's code and message go to handleApiError; without errors,
            // the reply's message goes to f_2.H.
            if (!response.errors.isNullOrEmpty())
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            else
                f_2.H(this, response.message)

        }
    }

    /**
     * After a successful delete, the pending item is found by indexOf and removed, and the empty
     * state appears once the adapter has no items left.
     */
    fun onLastWatchDeleted(response: SuccessResponse?) {
        initViews()
        response ?: return
        if (response.isResponseSuccess()) {
            pendingLastWatch?.let { item ->
                mAdapter.removeItem(mAdapter.items.indexOf(item))
                pendingLastWatch = null
                mAdapter.items?.let {
                    if (it.size == 0) {
                        showEmptyState(1)
                    }
                }

            }
        } else {

            // Only this delete handler shows a failure dialog with the first error's message and
            // no code.
            if (!response.errors.isNullOrEmpty()) {
                showFailureDialog(
                    response.errors!![0].getMessage(),
                    ""
                )
            } else
                f_2.H(this, response.message)
        }
    }

    /**
     * Same flow as the continue-watching handler, but it uses mFavAdapter and the favourites empty
     * state (3).
     */
    fun onFavouriteListLoaded(response: FavouriteListResponse?) {
        initViews()
        response ?: return
        if (response.isResponseSuccess()) {
            emptyTitle = response.emptyTitle
            emptyMessage = response.emptyMessage
            response.data?.favouriteMovieList?.let {
                if (it.isNotEmpty()) {
                    showContent(true)
                    binding.rvList.adapter = mFavAdapter
                    mFavAdapter.setItems(it)
                } else {
                    showEmptyState(3)
                }

            }
        } else {
            if (!response.errors.isNullOrEmpty())
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            else
                f_2.H(this, response.message)

        }
    }

    /**
     * On success, removes pendingFavourite from mFavAdapter by indexOf and shows the favourites
     * empty state when nothing is left.
     */
    fun onFavouriteDeleted(response: SuccessResponse?) {
        initViews()

        response ?: return
        if (response.isResponseSuccess()) {
            pendingFavourite?.let { item ->
                mFavAdapter.removeItem(mFavAdapter.items.indexOf(item))
                mFavAdapter.items?.let {
                    if (it.size == 0) {
                        showEmptyState(3)
                    }
                }

            }
        } else {
            if (!response.errors.isNullOrEmpty()) {
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            } else
                f_2.H(this, response.message)
        }
    }

    /**
     * Here data itself is the list; null data leaves the screen unchanged, but the version check
     * still runs on any success.
     */
    fun onWatchLaterLoaded(response: WatchLaterListResponse?) {
        initViews()

        response ?: return
        if (response.isResponseSuccess()) {
            emptyTitle = response.emptyTitle
            emptyMessage = response.emptyMessage
            response.data?.let {
                if (!it.isNullOrEmpty()) {
                    showContent(true)
                    binding.rvList.adapter = mWLAdapter
                    mWLAdapter.setItems(it)
                } else {
                    showEmptyState(2)
                }


            }

            handleVersionUpdate(
                response.versionUpgradeCode,
                response.versionUpgradeTitle,
                response.versionUpgradeMessage,
                response.versionUpgradeUrl
            )
        } else {
            if (!response.errors.isNullOrEmpty())
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            else
                f_2.H(this, response.message)

        }
    }

    /**
     * On success, removes the pending watch-later item, clears it and shows the watch-later empty
     * state when the adapter is empty.
     */
    fun onWatchLaterDeleted(response: SuccessResponse?) {
        initViews()

        response ?: return
        if (response.isResponseSuccess()) {
            pendingWatchLater?.let { item ->
                mWLAdapter.removeItem(mWLAdapter.items.indexOf(item))
                pendingWatchLater = null
                mWLAdapter.items?.let {
                    if (it.size == 0) {
                        showEmptyState(2)
                    }
                }
            }


        } else {
            if (!response.errors.isNullOrEmpty()) {
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            } else
                f_2.H(this, response.message)
        }


    }

    /**
     * Ignores replies that arrive after the user has left the shorts tab, so a late page cannot
     * replace another tab's list. Missing fields default to 0, false or empty text, keeping
     * ShortItem non-null.
     */
    fun onShortsLoaded(response: ShortsWatchLaterListResponse?) {
        if (selectedTab != 4) return
        initViews()

        response ?: return


        if (response.isResponseSuccess()) {
            emptyTitle = response.emptyTitle
            emptyMessage = response.emptyMessage

            val shortsData = response.data?.shortsList?.map { item ->
                ShortItem(
                    item.shortsId ?: 0,
                    item.title.orEmpty(),
                    item.description.orEmpty(),
                    item.thumbnail.orEmpty(),
                    item.totalReactionCountText.orEmpty(),
                    item.totalViewCountDisplayText.orEmpty(),
                    item.isAlreadyReaction ?: false,
                    item.isAlreadySave ?: false,
                    item.subscriptionType ?: 0,
                    item.subscriptionTypeDesc.orEmpty(),
                    item.contentType ?: 0,
                    item.contentTypeDesc.orEmpty(),
                    item.targetMovieId,
                    item.shortsType ?: 0,
                    item.shortsTypedesc.orEmpty(),
                    item.shortsEpisodeId
                )
            } ?: emptyList()

            // The first page replaces rather than extends the accumulated list, so a refresh does
            // not keep stale entries.
            if (shortsPage == 1) {
                shortsList.clear()
            }


            // True only when data exists and its flag is true; a reply with null data ends paging.
            hasNextPage = response.data?.hasNextPage == true

            // An empty later page leaves the grid as it is; only an empty first page shows the
            // empty state.
            if (shortsData.isNotEmpty()) {
                // prevent duplicates by (id + episodeId)
                val seen = shortsList
                    .map { it.shortsId to it.shortsEpisodeId }
                    .toMutableSet()

                // seen.add returns false for a pair already present, which drops repeats both from
                // earlier pages and within this page. Example: stored (6, 2), incoming (6, 2), (7,
                // null), (7, null) appends only one (7, null).
                val unique = shortsData.filter { item ->
                    seen.add(item.shortsId to item.shortsEpisodeId)
                }

                shortsList.addAll(unique)

                showContent(true)


                // Reapplied because a tab switch may have replaced the grid while this page was
                // loading.
                configureGrid()
                binding.rvList.adapter = mShortsAdapter
                // A fresh ArrayList, so the adapter never shares the mutable shortsList.
                mShortsAdapter.setItems(ArrayList(shortsList))
            } else {
                if (shortsPage == 1) {
                    showEmptyState(4)
                }
            }

            // Both flags clear only after the list has been updated, so paging can continue.
            isRefreshing = false
            isLoadingMore = false


            handleVersionUpdate(
                response.versionUpgradeCode,
                response.versionUpgradeTitle,
                response.versionUpgradeMessage,
                response.versionUpgradeUrl
            )
        } else {

            // Cleared on failure too, otherwise no further page could be requested.
            isRefreshing = false
            isLoadingMore = false

            if (!response.errors.isNullOrEmpty()) {
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            } else {
                f_2.H(this, response.message)
            }
        }
    }


    /**
     * On success, passes the reply's shareUrl to d_2.R with this activity; errors are handled as
     * in the list handlers.
     */
    fun onMovieShareLoaded(response: MovieShareResponse?) {
        initViews()
        response ?: return
        if (response.isResponseSuccess()) {
            response.data?.let { url ->
                com.bumptech.glide.d_2.R(this, url.shareUrl)
            }

        } else {
            if (!response.errors.isNullOrEmpty())
                handleApiError(
                    response.errors!![0].getCode(),
                    response.errors!![0].getMessage(),
                    ""
                )
            else
                f_2.H(this, response.message)

        }
    }

    /**
     * Created when the field is initialized and attached in onCreate; per viewMode's comment it
     * reads the selected tab to set item spacing.
     */
    private val itemDecoration = SpacingDecoration(this)
    /**
     * Attached to rvList in onCreate and kept across layout manager swaps.
     */
    private val scrollListener = PagingScrollListener(this, 3)

    /**
     * Builds the binding by hand: each view is looked up in turn, and the first one missing stops
     * setup with a NullPointerException naming it. Once every view is found, it reads the
     * preselected tab, creates the adapters, configures the list and registers the observers. Data
     * is first requested in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the root is attached only by setContentView.
        val view = layoutInflater.inflate(com.lorrovia.yatha.R.layout.activity_my_watchlists, null, false)
        // Each lookup records its id first, so a missing view is reported by its resource name
        var missingId = com.lorrovia.yatha.R.id.lyEmpty
        val emptyView: View? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.lyEmpty)
        if (emptyView != null) {
            var missingEmptyId = com.lorrovia.yatha.R.id.btnExplore
            val btnExplore: MaterialButton? = ViewBindings.findChildViewById(emptyView, com.lorrovia.yatha.R.id.btnExplore)
            if (btnExplore != null) {
                missingEmptyId = com.lorrovia.yatha.R.id.ivEmpty
                val ivEmpty: AppCompatImageView? = ViewBindings.findChildViewById(emptyView, com.lorrovia.yatha.R.id.ivEmpty)
                if (ivEmpty != null) {
                    // The empty panel's root must be a ConstraintLayout; any other type throws
                    // ClassCastException here.
                    val emptyLayout = emptyView as ConstraintLayout
                    missingEmptyId = com.lorrovia.yatha.R.id.tvEmptyDesc
                    val tvEmptyDesc: AppCompatTextView? = ViewBindings.findChildViewById(emptyView, com.lorrovia.yatha.R.id.tvEmptyDesc)
                    if (tvEmptyDesc != null) {
                        missingEmptyId = com.lorrovia.yatha.R.id.tvEmptyTitle
                        val tvEmptyTitle: AppCompatTextView? = ViewBindings.findChildViewById(emptyView, com.lorrovia.yatha.R.id.tvEmptyTitle)
                        if (tvEmptyTitle != null) {
                            val sectionBinding = LayoutEmptyBinding(
                                btnExplore,
                                ivEmpty,
                                emptyLayout,
                                tvEmptyDesc,
                                tvEmptyTitle
                            )
                            missingId = com.lorrovia.yatha.R.id.lyHeader
                            if (ViewBindings.findChildViewById<LinearLayout>(view, com.lorrovia.yatha.R.id.lyHeader) != null) {
                                missingId = com.lorrovia.yatha.R.id.lyScroll
                                val horizontalScroll: HorizontalScrollView? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.lyScroll)
                                if (horizontalScroll != null) {
                                    missingId = com.lorrovia.yatha.R.id.rvList
                                    val rv: RecyclerView? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.rvList)
                                    if (rv != null) {
                                        missingId = com.lorrovia.yatha.R.id.tab_cw
                                        val tabCw: MaterialButton? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.tab_cw)
                                        if (tabCw != null) {
                                            missingId = com.lorrovia.yatha.R.id.tab_fav
                                            val tabFav: MaterialButton? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.tab_fav)
                                            if (tabFav != null) {
                                                missingId = com.lorrovia.yatha.R.id.tab_shorts
                                                val tabShorts: MaterialButton? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.tab_shorts)
                                                if (tabShorts != null) {
                                                    missingId = com.lorrovia.yatha.R.id.tab_wl
                                                    val tabWl: MaterialButton? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.tab_wl)
                                                    if (tabWl != null) {
                                                        missingId = com.lorrovia.yatha.R.id.tlb_my_watchlists
                                                        val topToolbar: View? = ViewBindings.findChildViewById(view, com.lorrovia.yatha.R.id.tlb_my_watchlists)
                                                        if (topToolbar != null) {
                                                            binding = ActivityMyWatchlistsBinding(
                                                                view as ConstraintLayout,
                                                                sectionBinding,
                                                                horizontalScroll,
                                                                rv,
                                                                tabCw,
                                                                tabFav,
                                                                tabShorts,
                                                                tabWl,
                                                                ToolbarBinding.bind(topToolbar)
                                                            )
                                                            setContentView(binding.root)
                                                            // Checked separately because getIntExtra's default
                                                            // of 1 cannot tell a missing extra from an explicit
                                                            // 1.
                                                            hasPreselectedTab = intent.hasExtra("extra_preselected_tab")
                                                            // Example: an extra of 4 with shorts hidden opens on
                                                            // continue watching.
                                                            selectedTab = sanitizeTab(intent.getIntExtra("extra_preselected_tab", 1))

                                                            val toolbarBinding = binding.tlbMyWatchlists
                                                            toolbarBinding.tvTitle.text = getString(com.lorrovia.yatha.R.string.left_my_list)
                                                            toolbarBinding.toolbar.setNavigationOnClickListener { finish() }

                                                            // mAdapter gets its listener through apply, while
                                                            // mFavAdapter receives this activity in its
                                                            // constructor.
                                                            mAdapter = MyWatchListsFactory().apply {
                                                                listener = this@MyWatchListsActivity
                                                            }
                                                            mFavAdapter = MyWatchListsFactory(this)
                                                            mWLAdapter = MultiViewTypeAdapter(this, 15).apply {
                                                                // viewType 15: watch-later rows report to this screen
                                                            }

                                                            // Hiding the button is only half the rule;
                                                            // sanitizeTab also turns a requested 4 into 1 while
                                                            // the flag is false.
                                                            val shortsTabEnabled = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                                                                .getBoolean("shorts_visible", true)
                                                            if (!shortsTabEnabled) {
                                                                binding.tabShorts.visibility = View.GONE
                                                            }

                                                            mShortsAdapter = ShortsWatchListHolderFactory(this)

                                                            // Starts as a vertical linear list; configureGrid
                                                            // and resetLinearLayout switch between layouts
                                                            // later.
                                                            binding.rvList.apply {
                                                                layoutManager = LinearLayoutManager(
                                                                    context,
                                                                    RecyclerView.VERTICAL,
                                                                    false
                                                                )
                                                                setHasFixedSize(true)
                                                                addOnScrollListener(scrollListener)
                                                                addItemDecoration(itemDecoration)
                                                            }

                                                            // Tab numbers match sanitizeTab and
                                                            // removeCurrentItem: 1 continue watching, 2 watch
                                                            // later, 3 favourites, 4 shorts.
                                                            binding.tabCw.setOnClickListener { selectTab(1) }
                                                            binding.tabWl.setOnClickListener { selectTab(2) }
                                                            binding.tabFav.setOnClickListener { selectTab(3) }
                                                            binding.tabShorts.setOnClickListener { selectTab(4) }
                                                            // With an empty list, the explore button closes this
                                                            // screen.
                                                            binding.lyEmpty.btnExplore.setOnClickListener { finish() }

                                                            // Observers are bound to this activity's lifecycle,
                                                            // so handlers run on the main thread and only while
                                                            // it is active.
                                                            lastWatchViewModel.lastWatchData.observe(this) { onLastWatchLoaded(it) }
                                                            lastWatchViewModel.deleteLastWatchData.observe(this) { onLastWatchDeleted(it) }
                                                            favouriteViewModel.favouriteListData.observe(this) { onFavouriteListLoaded(it) }
                                                            favouriteViewModel.removeFavouriteData.observe(this) { onFavouriteDeleted(it) }
                                                            watchLaterViewModel.watchLaterListData.observe(this) { onWatchLaterLoaded(it) }
                                                            watchLaterViewModel.removeWatchLaterData.observe(this) { onWatchLaterDeleted(it) }
                                                            watchLaterViewModel.shortsWatchLaterData.observe(this) { onShortsLoaded(it) }
                                                            shareViewModel.movieShareData.observe(this) { onMovieShareLoaded(it) }
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when the header, tab strip, list, a tab button or the
                            // toolbar is missing; missingId holds the last id that was looked up.
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                        }
                    }
                }
            }
            // Reached when a view inside the empty panel is missing, named from the empty panel's
            // own resources.
            throw NullPointerException("Missing required view with ID: " + emptyView.resources.getResourceName(missingEmptyId))
        }
        // Reached only when the empty panel itself is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Reloads the current tab on every resume, so the lists are refreshed after returning from
        // other screens.
        selectTab(selectedTab)
        if (!hasPreselectedTab) return
        hasPreselectedTab = false
        // Tab buttons in the strip are ordered cw, wl, fav and shorts, but each one is chosen here
        // by its tab number.
        val target = when (selectedTab) {
            1 -> binding.tabCw
            3 -> binding.tabFav
            2 -> binding.tabWl
            4 -> binding.tabShorts
            else -> null
        } ?: return
        // Posted so the scroll runs after layout, when target.left has its measured value.
        binding.lyScroll.post { binding.lyScroll.smoothScrollTo(target.left, 0) }
    }

    /** The delete confirmation dialog's OK: removes the pending item. */
    override fun onConfirm() = removeCurrentItem()

    /**
     * Sends the delete for the list named by lastWatchTabState; with no pending item, nothing is
     * sent. Example: after a watch-later row sets actionType to 2, the request removes
     * pendingWatchLater's id.
     */
    override fun removeCurrentItem() {
        when (lastWatchTabState) {
            2 -> {
                pendingWatchLater?.let {
                    watchLaterViewModel.removeWatchLater(RemoveWatchLaterRequest(it.id))
                }
            }
            1 -> {
                pendingLastWatch?.let {
                    lastWatchViewModel.deleteLastWatch(DeleteLastWatchRequest(it.lastWatchId))
                }
            }
            else -> {
                pendingFavourite?.let {
                    favouriteViewModel.removeFavourite(FavouriteRequest(it.id))
                }
            }
        }
    }

    /**
     * Opens the shorts player with the short's id as a string and its episode id, using -1 when
     * the episode id is null.
     */
    override fun onShortClick(data: ShortItem) {
        val shortId = data.shortsId.toString().takeIf { !it.isBlank() }
        val epId = data.shortsEpisodeId
        val i = Intent(this, ShortsWatchListActivity::class.java)
        shortId?.let { i.putExtra("shortDetailId", it) }
        i.putExtra("shortEpisodeId", epId ?: -1)
        startActivity(i)
    }

    /**
     * Shows the empty panel with the last reply's title and message and picks an image by tab; tab
     * 3 and any unknown value use the favourites image.
     */
    private fun showEmptyState(tabType: Int) {
        binding.lyEmpty.root.visibility = View.VISIBLE
        binding.lyEmpty.tvEmptyTitle.text = emptyTitle
        binding.lyEmpty.tvEmptyDesc.text = emptyMessage
        when (tabType) {
            2 -> {
                binding.lyEmpty.ivEmpty.setImageResource(com.lorrovia.yatha.R.drawable.empty_watch_later)
            }
            1 -> {
                binding.lyEmpty.ivEmpty.setImageResource(com.lorrovia.yatha.R.drawable.empty_continue_watching)
            }
            4 -> {
                binding.lyEmpty.ivEmpty.setImageResource(com.lorrovia.yatha.R.drawable.ic_shorts)
            }
            else -> {
                binding.lyEmpty.ivEmpty.setImageResource(com.lorrovia.yatha.R.drawable.empty_favorite)
            }
        }


    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the second check is what replaces the
     * shorts grid with a plain vertical list.
     */
    private fun resetLinearLayout() {
        if (binding.rvList.layoutManager !is LinearLayoutManager ||
            binding.rvList.layoutManager is GridLayoutManager
        ) {
            binding.rvList.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        }
        // Removes the padding configureGrid added, so list rows run edge to edge.
        binding.rvList.setPadding(0, 0, 0, 0)
        binding.rvList.setClipToPadding(true)
    }

}
