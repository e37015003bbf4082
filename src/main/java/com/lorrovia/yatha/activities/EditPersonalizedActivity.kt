/*
 * Shows a paged three-column grid of content for the content and genre ids stored in the
 * companion, and sends taps on items to detail screens or to live playback. onResume resets to
 * page 1 and requests the first page, and the scroll listener requests further pages while hasMore
 * is set. Results from contentViewModel.events go through handleContentResponse, which replaces
 * the list on page 1 and appends to it on later pages. Tapping a type-4 item stores it in
 * pendingMovie and sends a PlayWatchRequest; when playViewModel.state reports success,
 * handlePlayResponse passes that item's URL, name and id to SportLiveMatchActivity's companion and
 * starts it. A LoadingDialog is shown while a request loads and is hidden on each result and on
 * stop.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import app.adapter.ItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import app.binding.HomeSectionBinding
import app.binding.ActivityPersonalizedViewAllBinding
import app.ui2.EditPersonalizedViewFactory
import app.adapter.MultiViewTypeAdapter
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.ViewAllContentResponse
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.f_2
import app.core.DatastoreHelper
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import com.lorrovia.yatha.network.base.NetworkResult
import listeners.MovieItemListener
import app.ui2.PagingScrollListener
import app.ui2.BaseActivity
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.crash.AppBridge
import app.util.ViewUtils
import app.viewmodel.ContentViewModel
import app.viewmodel.PlayerViewModel

/**
 * Implements MovieItemListener so the grid adapter reports taps back to this screen.
 */
@AndroidEntryPoint
class EditPersonalizedActivity : ActivityMembersInjector(5), MovieItemListener {


    val contentViewModel: ContentViewModel by viewModels()
    private val playViewModel: PlayerViewModel by viewModels()

    /**
     * Built on first access, which is setContentView in onCreate, by the view factory and cast to
     * the personalized view-all binding.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { EditPersonalizedViewFactory(this, 0).invoke() as ActivityPersonalizedViewAllBinding }
    lateinit var mAdapter: ItemAdapter
    private var scrollListener: PagingScrollListener? = null
    /**
     * One-based; onResume resets it to 1 and each scroll to the end adds one.
     */
    private var pageIndex = 1
    /**
     * True after any non-empty page and false after an empty one, so paging stops only after one
     * request comes back empty.
     */
    var hasMore: Boolean = false
    /**
     * Replaced wholesale on page 1, so a reload from onResume does not append to the old results.
     */
    private var movieList: MutableList<MovieVO> = ArrayList()
    /**
     * Created at the very start of onCreate, before super.onCreate; hideLoading and showLoading
     * catch any exception the dialog throws.
     */
    lateinit var mLoading: LoadingDialog
    /**
     * The type-4 item whose play request is outstanding; handlePlayResponse reads it when the
     * answer arrives.
     */
    private var pendingMovie: MovieVO? = null

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Load the next page once the end of the list is reached
            if (hasMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                pageIndex++
                contentViewModel.getViewAllContent(ViewAllContentRequest(contentId, pageIndex, genreId, -1, -1))
            }
        }
    }

    companion object {
        /**
         * Both default to -1 and go into every view-all request, including those made by the
         * scroll listener.
         */
        var contentId = -1
        var genreId = -1
        /** The view-more type under the name the videos tab sets it by: [contentId]. */
        var mode: Int
            get() = contentId
            set(value) { contentId = value }
        /** The movie type (VideoCategory.type) under the name the videos tab sets it by: [genreId]. */
        var contentType: Int
            get() = genreId
            set(value) { genreId = value }
    }

    // The base screen's loading hooks: initViews hides the loading dialog, initData shows it.
    override fun initViews() = hideLoading()

    override fun initData() = showLoading()

    /**
     * Exceptions from dismiss are ignored, so this can be called whether or not the dialog is
     * showing.
     */
    override fun hideLoading() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }


    }

    override fun showLoading() {
        try {
            // The isAdded check keeps the same dialog fragment from being shown twice while a
            // request is loading.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "personalized_loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns RESULT_OK with the incoming intent to whichever screen started this one.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mLoading = LoadingDialog()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val window = window
        val backgroundDrawable =
            ContextCompat.getDrawable(this, R.drawable.bg_personalized_view_all)
        // Status and navigation bar colours take effect only with this flag; the transparent bars
        // let the window background drawable show behind them.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        window.navigationBarColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(backgroundDrawable)
        // Pushes the toolbar down by the status bar height, since the status bar is transparent
        // and draws over the content.
        ViewUtils.applyTopInset(binding.toolbar, ViewUtils.getStatusBarHeight(this))
        // The empty listener makes the toolbar clickable, so it takes touches that land on it.
        binding.toolbar.setOnClickListener {
        }
        mAdapter = MultiViewTypeAdapter(this as MovieItemListener)
        // Three columns; setHasFixedSize relies on item changes not resizing the list itself.
        binding.list.layoutManager = GridLayoutManager(this, 3)
        binding.list.setHasFixedSize(true)
        binding.list.adapter = mAdapter
        binding.list.addOnScrollListener(onScrollListener)
        scrollListener = PagingScrollListener(this, 1)
        binding.back.setOnClickListener { finishAfterTransition() }
        // Both observers are bound to this activity's lifecycle, so results only arrive while it
        // is started.
        contentViewModel.events.observe(this) { handleContentResponse(it) }
        playViewModel.state.observe(this) { handlePlayResponse(it) }

    }

    /**
     * Hides loading and sets title and description from every page. For example, a page-1 result
     * with 12 items replaces the list and sets hasMore, while a later empty page clears hasMore
     * and re-sets the same list.
     */
    fun handleContentResponse(response: ViewAllContentResponse?){
        hideLoading()
        response?.let { response ->
            if (response.isResponseSuccess()) {
                binding.title.text = response.data?.title
                binding.description.text = response.data?.description
                response.data?.let { data ->
                    data.movieList?.let { list ->
                        if (list.size > 0) {
                            hasMore = true
                            if (pageIndex == 1) {
                                movieList = list.toMutableList()
                            } else {
                                movieList.addAll(list)
                            }
                        } else {
                            hasMore = false
                        }
                        // The adapter always gets the whole accumulated list, not just the new
                        // page.
                        mAdapter.setItems(movieList)
                    }
                }

            }else{
                // Shows only the first error's code and message; with no errors the response
                // message goes to f_2.H.
                if(response.errors?.isNotEmpty() == true){
                    showServerError(response.errors!![0].code,
                        response.errors!![0].message)
                }else{
                    f_2.H(this, response.message)
                }
            }
        }
    }
    /**
     * Unwraps one state of a view-all request: Loading shows the loading dialog; a success, or an
     * error that still carries a response, is rendered; an error without one hides the dialog and
     * shows the failure dialog.
     */
    private fun handleContentResponse(result: NetworkResult<*>?) {
        // Loading shows the dialog only when isLoading is true; any other Loading state does
        // nothing.
        when (result) {
            is NetworkResult.Loading<*> -> if (result.isLoading == true) showLoading()
            is NetworkResult.Success<*> -> handleContentResponse(result.data as ViewAllContentResponse?)
            is NetworkResult.NetworkError<*> -> if (result.data != null) {
                handleContentResponse(result.data as ViewAllContentResponse?)
            } else {
                hideLoading()
                showFailureDialog(result.message.toString(), "")
            }
            null -> Unit
        }
    }

    /** Unwraps one state of the play request, as the view-all one above. */
    private fun handlePlayResponse(result: NetworkResult<*>?) {
        when (result) {
            is NetworkResult.Loading<*> -> if (result.isLoading == true) showLoading()
            is NetworkResult.Success<*> -> handlePlayResponse(result.data as SuccessResponse?)
            is NetworkResult.NetworkError<*> -> if (result.data != null) {
                handlePlayResponse(result.data as SuccessResponse?)
            } else {
                hideLoading()
                showFailureDialog(result.message.toString(), "")
            }
            null -> Unit
        }
    }

    /** The page to request next, for the paging scroll listener. */
    var page: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    /** Visible positions of the grid, for the paging scroll listener. */
    val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
        // Wraps the grid list on first access.
        app.ui2.RecyclerViewPositionHelper(binding.list)
    }

    /** The inflated layout, for listeners outside this class. */
    @JvmName("personalizedBinding")
    fun getBinding(): ActivityPersonalizedViewAllBinding = binding

    /**
     * On success it uses pendingMovie; when that is null nothing else happens.
     */
    fun handlePlayResponse(response: SuccessResponse?){
        hideLoading()
        response?.let { response ->
            if (response.isResponseSuccess()) {

                pendingMovie?.let { pendingMovie ->
                    if (pendingMovie.streamingUrl != "") {
                        val streamingUrl = pendingMovie.streamingUrl.toString()
                        val movieName =pendingMovie.name.toString()
                        val movieId = pendingMovie.id
                        // Passes the item to SportLiveMatchActivity through its companion fields,
                        // so they must be set before startActivity.
                        SportLiveMatchActivity.videoUrl = streamingUrl
                        SportLiveMatchActivity.matchTitle = movieName
                        SportLiveMatchActivity.cachedValue = movieId

                        val intent = Intent(this, SportLiveMatchActivity::class.java)


                        startActivity(intent)

                    } else {
                        showToast("Streaming live url is empty!")
                    }
                }

            }else{
                if(response.errors?.isNotEmpty() == true){
                    // Code 2068 marks the session as a guest's and opens login; 2069 shows the
                    // failure dialog with the response message first and the error message second;
                    // any other code goes to showServerError.
                    when(response.errors!![0].code){
                        "2068"->{
                            val errorMsg =   response.errors!![0].message
                            SessionUtils.isGuest = true
                            startActivity(MediaIntentHelper.createLoginIntent(this, null, true, false, 0, 26))

                        }
                        "2069"->{
                            val errorMsg =   response.errors!![0].message
                            val subMsg = response.message
                            showFailureDialog(subMsg,errorMsg)
                        }else -> {
                        showServerError(response.errors!![0].code,
                            response.errors!![0].message)
                    }
                    }
                }else{
                    f_2.H(this, response.message)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, including after returning from a detail screen, so the
        // list is replaced with fresh results.
        pageIndex = 1
        contentViewModel.getViewAllContent(ViewAllContentRequest(contentId , pageIndex, genreId , -1, -1))
    }

    override fun onStop() {
        super.onStop()
        // Hides the dialog on stop so it is not left on screen when the user returns.
        hideLoading();
    }

    /**
     * Routes by type: 1 opens movie detail, 2 series detail, 3 sport detail, and 4 sends a play
     * request; any other type does nothing.
     */
    fun onMovieSelected(data: MovieVO) {
        data.let { vo ->
            when (vo.type) {

                1 -> {

                    startActivity(
                        AppBridge.createMovieDetailIntent(this, vo.id))
                }
                2 -> {

                    startActivity(
              MediaIntentHelper.createSeriesDetailIntent(this, vo.id, null, null, 60))
                }

                3 -> {
                    startActivity(
                        IntentFactory.sportDetailIntent(this, vo))
                }

                4 -> {

                    // Stored before the request so the play response can find it; a second tap
                    // before that response replaces it.
                    pendingMovie = vo
                    val sessionUser = com.bumptech.glide.user
                    // The request uses the session's id and end time when there is a session id.
                    // Otherwise it uses getCdnSessionId() and getGuestSessionEndTime(), and the other fields stay the same.
                    if(sessionUser.sessionId.isNotEmpty()){
                        val playWatchRequest = PlayWatchRequest(
                            vo.id,
                            -1,
                            sessionUser.sessionId,
                            sessionUser.sessionEndTime,
                        )
                        // The result comes back through playViewModel.state to handlePlayResponse.
                        playViewModel.sendWatchProgress(playWatchRequest)
                    }else{
                        val playWatchRequest = PlayWatchRequest(
                            vo.id,
                            -1,
                            getCdnSessionId(),
                            getGuestSessionEndTime(),
                        )
                        playViewModel.sendWatchProgress(playWatchRequest)
                    }
                }
            }
        }



    }

    // Every movie tap of the grid lands in onMovieSelected; playlists and channels do not occur here.
    override fun onMovieClickRecommended(data: MovieVO) = onMovieSelected(data)
    override fun onMovieClickLatest(data: MovieVO) = onMovieSelected(data)
    override fun onMovieClickLatestSeries(data: MovieVO) = onMovieSelected(data)
    override fun onMovieClickPopular(data: MovieVO) = onMovieSelected(data)
    override fun onMovieClickAlt(data: MovieVO) = onMovieSelected(data)
    override fun onPlaylistClick(data: com.lorrovia.yatha.model.PlayListVO) = Unit
    override fun onLiveChannelClick(data: com.lorrovia.yatha.model.LiveChannelVO) = Unit
}

/** Session flags this screen sets. */
private object SessionUtils {
    /** Set when the server reports (error 2068) that the session is a guest's, before login opens. */
    var isGuest = false
}
