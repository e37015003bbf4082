/*
 * Shows a three-column grid of items related to one content item and requests further pages as the
 * grid reaches its end. It also starts live playback after a watch request for a tapped tile
 * succeeds. The companion fields supply the content id and type, and onCreate reads them through
 * setLayout, setAdapter and the first request, so they need values before the activity is created.
 * The NetworkResult overloads hand each request state to app.ui2.RelatedMoreObserver, while the
 * typed overloads handle a decoded list reply or stream reply.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.network.base.NetworkResult
import app.ui2.ActivityMembersInjector
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolderFactory
import app.adapter.MultiViewTypeAdapter
import crash.CrashReporter
import app.dialog.LoadingDialog
import app.listener.RelatedMoreCallback
import logging.AppLogger
import app.compat.CompatDelegate as LayoutHelper
import app.state.AppState
import app.viewmodel.AccountViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.PlayerViewModel
import com.lorrovia.yatha.R
import app.binding.ActivityRelatedMoreBinding
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.RelatedMoreRequest
import com.lorrovia.yatha.network.response.RelatedMoreResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

//Related movie screen
@AndroidEntryPoint
class RelatedMoreActivity : ActivityMembersInjector(27), RelatedMoreCallback {

    /**
     * Static fields, so they keep their last values across instances of this activity. contentType
     * 1, 2 and 3 pick the toolbar title, and 3 also picks the sports adapter. contentId defaults
     * to -1.
     */
    companion object {
        var contentType = 1
        var contentId = -1
    }

    private val streamViewModel : AccountViewModel by viewModels()
    private val relatedViewModel : ListViewModel by viewModels()
    private val detailViewModel : PlayerViewModel by viewModels()

    lateinit var binding: ActivityRelatedMoreBinding
    lateinit var mAdapter: ItemViewHolderFactory
    lateinit var sportsAdapter: MultiViewTypeAdapter
    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * Set by onLiveClick and read when the stream reply succeeds; while it is null, a successful
     * reply starts nothing.
     */
    var selectedMovie: MovieVO? = null
    /**
     * Page number sent with each list request; it starts at 1 and the scroll listener raises it
     * before each further request.
     */
    var page = 1
    /**
     * Collects every page received, so each adapter update passes the whole list and not just the
     * newest page.
     */
    val items = ArrayList<MovieVO>()
    /**
     * False until a non-empty page arrives and reset to false by an empty page, which stops the
     * scroll listener from paging.
     */
    var hasMoreItems = false
    lateinit var layoutHelper: LayoutHelper

    // Loads the next page once the list is scrolled to its end
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once the grid is at its bottom. For example, with
            // page 2 shown and the last reply non-empty, reaching the bottom requests page 3;
            // after an empty page nothing more is requested.
            if (hasMoreItems && !recyclerView.canScrollVertically(1)) {
                page++
                loadRelatedItems()
            }
        }
    }

    /**
     * Dismisses the loading dialog; a failure is logged and passed to CrashReporter.report instead
     * of being rethrown.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.tag("RelatedMoreActivity")
            e.message
            CrashReporter.report()
        }
    }

    override fun initData() {
        try {
            // Shows the dialog under the "related_more" tag only when it is not already added.
            if (mLoading.isAdded.not())
                mLoading.show(supportFragmentManager, "related_more")
        } catch (e: Exception) {
            AppLogger.tag("RelatedMoreActivity")
            CrashReporter.report()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRelatedMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLayout()
        setAdapter()
        setApiListeners()
        loadRelatedItems()
    }

    private fun setApiListeners() {
        streamViewModel.streamingResponseLiveData.observe(this) { response ->
            onStreamResponse(response)
        }
        relatedViewModel.listResponseLiveData.observe(this) { response ->
            onRelatedMoreResponse(response)
        }
        // The live tile's watch request (onLiveClick), answered as the stream reply.
        detailViewModel.state.observe(this) { onStreamResponse(it) }
        // Any event from the player view model only dismisses the loading dialog; the event value
        // is never read.
        detailViewModel.events.observe(this) {
            initViews()
        }
    }

    /** One state of the related-list request: Loading, then the response or an error. */
    fun onRelatedMoreResponse(result: NetworkResult<*>) {
        app.ui2.RelatedMoreObserver(this, 1).invoke(result)
    }

    /** A live tile tapped (as ViewMoreActivity.onMovieClick, type 4): kept for onStreamResponse, which plays it once the watch request passes. */
    fun onLiveClick(movie: MovieVO) {
        // Stored before the request is sent, so onStreamResponse knows which movie to play when
        // the reply comes back.
        selectedMovie = movie
        val auth = com.bumptech.glide.user
        // Uses the signed-in session id and end time when that id is non-empty, and otherwise the
        // CDN session id and the guest end time. The second argument is -1 in both cases.
        detailViewModel.sendWatchProgress(if (auth.sessionId.isNotEmpty()) PlayWatchRequest(movie.id, -1, auth.sessionId, auth.sessionEndTime)
            else PlayWatchRequest(movie.id, -1, getCdnSessionId(), getGuestSessionEndTime()))
    }

    /** One state of the stream request: Loading, then the response or an error. */
    fun onStreamResponse(result: NetworkResult<*>) {
        app.ui2.RelatedMoreObserver(this, 2).invoke(result)
    }

    /** Visible positions of the grid, for the paging scroll listener. */
    val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
        app.ui2.RecyclerViewPositionHelper(binding.rvPlayList)
    }

    /**
     * A null response only dismisses the dialog. On success a non-empty movieList is appended and
     * enables paging, while an empty one disables it. In both cases the adapter chosen by
     * contentType receives the whole list: pages of 12 and 9 items, for example, show 21. When
     * data or movieList is null, the adapter update is skipped but handleVersionUpdate still runs.
     */
    fun onRelatedMoreResponse(response: RelatedMoreResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.movieList?.let { movieList ->
                    if (movieList.isNotEmpty()) {
                        hasMoreItems = true
                        items.addAll(movieList)
                    } else {
                        hasMoreItems = false
                    }
                    if (contentType == 3)
                        sportsAdapter.setItems(items)
                    else
                        mAdapter.setItems(items)
                }
                handleVersionUpdate(it.versionUpgradeCode, it.versionUpgradeTitle, it.versionUpgradeMessage,it.versionUpgradeUrl)
            } else {
                if (it.errors.isNullOrEmpty().not()) {
                    it.errors?.let { errors -> handleApiError(errors.elementAt(0).code, errors.elementAt(0).message, "") }
                } else {
                    f_2.H(this, it.message)
                }
            }
        }
    }

    /**
     * Playback starts only when selectedMovie is set and its streamingUrl is not the empty string.
     * The url, name and id are handed over through SportLiveMatchActivity's static fields, because
     * the Intent carries no extras, so the fields are set before startActivity.
     */
    fun onStreamResponse(response: SuccessResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                selectedMovie?.let { movie ->
                    if (movie.streamingUrl != "") {
                        val url = movie.streamingUrl.toString()
                        val videoTitle = movie.name.toString()
                        val savedStatus = movie.id
                        SportLiveMatchActivity.videoUrl = url
                        SportLiveMatchActivity.matchTitle = videoTitle
                        SportLiveMatchActivity.cachedValue = savedStatus
                        startActivity(Intent(this, SportLiveMatchActivity::class.java))
                    } else {
                        showToast("Streaming live url is empty!")
                    }
                }
            } else {
                // Error code "2068" sets the device-management flag in AppState and asks the
                // stream view model to register the device. Code "2069" shows a server error with
                // both messages, and any other code goes to handleApiError.
                if (it.errors.isNullOrEmpty().not()) {
                    it.errors?.let { errors ->
                        when (errors.elementAt(0).code) {
                            "2068" -> {
                                AppState.isDeviceManagement = true
                                streamViewModel.registerDevice()
                            }
                            "2069" -> showServerError(it.message,errors.elementAt(0).message)
                            else -> handleApiError(errors.elementAt(0).code, errors.elementAt(0).message, "")
                        }
                    }
                } else {
                    f_2.H(this, it.message)
                }
            }
        }
    }

    //Set layout using this function
    private fun setLayout() {
        // Any other contentType leaves the toolbar title as the layout defines it.
        when (contentType) {
            1 -> binding.tlbRelatedMore.tvTitle.text = getString(R.string.lbl_related_movies)
            2 -> binding.tlbRelatedMore.tvTitle.text = getString(R.string.lbl_related_series)
            3 -> binding.tlbRelatedMore.tvTitle.text = getString(R.string.lbl_related_sport)
        }
        binding.tlbRelatedMore.toolbar.setNavigationOnClickListener { finish() }
    }

    //Set adapter using this function
    private fun setAdapter() {
        mAdapter = ItemViewHolderFactory(this, 4)
        sportsAdapter = MultiViewTypeAdapter(this, 10)
        // A grid of three columns. Type 3 gets the sports adapter and every other type gets
        // mAdapter, which matches the choice made in onRelatedMoreResponse.
        binding.rvPlayList.layoutManager = GridLayoutManager(this, 3)
        binding.rvPlayList.setHasFixedSize(true)
        binding.rvPlayList.addOnScrollListener(scrollListener)
        layoutHelper = LayoutHelper(binding.rvPlayList, binding.rvPlayList.layoutManager)
        if (contentType == 3)
            binding.rvPlayList.adapter = sportsAdapter
        else
            binding.rvPlayList.adapter = mAdapter
    }

    //Load related data using this function
    fun loadRelatedItems() {
        // Sends contentId, the current page and contentType; the reply arrives through the
        // listResponseLiveData observer registered in setApiListeners.
        val listRequest = RelatedMoreRequest(contentId, page, contentType)
        relatedViewModel.getRelatedList(listRequest)
    }
}
