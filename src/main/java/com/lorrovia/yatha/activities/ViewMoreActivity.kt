/*
 * Shows a three-column, paged grid of movies for one view-all section and opens a detail screen or
 * live stream when an item is tapped. Launch parameters sit in companion fields filled by
 * newIntent, and onCreate reads them to send the first page request. Page responses go to
 * showViewAllContent or handlePlayListResponse, which merge items into movieList and set
 * page-related flags before handing the whole list to the adapter. A tap on a type-4 item records
 * selectedMovie and sends a watch request, and handleStreamingResponse later reads selectedMovie
 * to start the live player.
 */
package com.lorrovia.yatha.activities

import app.adapter.MultiViewTypeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ViewMoreBinding
import app.ui2.ViewMoreSupplier
import listeners.MovieItemListener
import app.callbacks2.NavigationClickListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.ViewAllContentRequest
import com.lorrovia.yatha.network.response.PlayListDetailResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.ViewAllContentResponse
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.crash.AppBridge
import app.compat.CompatDelegate
import app.state.AppState
import app.ui2.CallbackObserver
import app.ui2.InjectingActivity
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui2.PagingScrollListener
import app.ui2.ViewMoreCallback
import app.util.ViewUtils
import app.viewmodel.AccountViewModel
import app.viewmodel.NetworkRequestLambda
import app.viewmodel.OffersViewModel
import app.viewmodel.PlayerViewModel

@AndroidEntryPoint
class ViewMoreActivity:InjectingActivity(8), MovieItemListener {
    
    companion object{
        /**
         * These fields are static, so every instance and every later launch shares them; each
         * holds -1 until newIntent or one of the aliases below sets it.
         */
        var viewAllType: Int = -1
        var viewAllId: Int = -1
        var viewAllName: Int = -1
        var viewAllTag: Int = -1
        var viewTitle:String?=null

        // The names other screens use for the same launch fields: viewType is the view-all type,
        // categoryId the movie type, subCategoryId the playlist and partnerId the partner sent
        // with every page request; viewAllExtra and viewAllPartnerName are the title.
        var viewType: Int
            get() = viewAllType
            set(value) { viewAllType = value }
        var categoryId: Int
            get() = viewAllName
            set(value) { viewAllName = value }
        var subCategoryId: Int
            get() = viewAllId
            set(value) { viewAllId = value }
        var partnerId: Int
            get() = viewAllTag
            set(value) { viewAllTag = value }
        var viewAllExtra: String?
            get() = viewTitle
            set(value) { viewTitle = value }
        var viewAllPartnerName: String?
            get() = viewTitle
            set(value) { viewTitle = value }

        /** Kept for callers that reset it; the view-all request carries no genre. */
        var genreId: Int = -1

        /**
         * Fills the launch fields and returns the intent that opens the list. The fields are
         * shared, so each launch overwrites what the previous one left.
         */
        fun newIntent(context: Context, viewMoreType: Int, playlistId: Int, movieType: Int, partnerId: Int, title: String?): Intent {
            // Argument names differ from field names: newIntent(ctx, 2, 10, 1, 5, "Top") stores
            // type 2, id 10, name 1 and tag 5, and onCreate then builds ViewAllContentRequest(2,
            // 1, 1, 10, 5) from them.
            viewAllType = viewMoreType
            viewAllId = playlistId
            viewAllName = movieType
            viewAllTag = partnerId
            viewTitle = title
            return Intent(context, ViewMoreActivity::class.java)
        }
    }
    
    /**
     * NONE skips locking, so the binding is built on first access, which is setContentView in
     * onCreate on the main thread.
     */
    val binding by lazy(mode = LazyThreadSafetyMode.NONE) { ViewMoreSupplier(this, 0).invoke() as ViewMoreBinding }
    private var scrollHelper: CompatDelegate?=null
    private lateinit var mAdapter: MultiViewTypeAdapter
    /**
     * Set only by a type-4 tap; while it is null, a successful streaming response starts nothing.
     */
    private var selectedMovie: MovieVO? = null
    /**
     * Page 1 replaces movieList in showViewAllContent, while any other page number appends to it.
     */
    var page:Int=1
    /**
     * True after a page that brought items and false after an empty one.
     */
    var hasMoreData:Boolean=false
    /**
     * The accumulated list that goes to the adapter; on page 1 it is replaced by the response's
     * own list object.
     */
    private var movieList:MutableList<MovieVO> = mutableListOf()
    
    val viewAllViewModel: OffersViewModel by viewModels()
    private val subscriptionViewModel: AccountViewModel by viewModels()
    private val playWatchViewModel: PlayerViewModel by viewModels()
    
    override fun initViews() {
    
    }
    
    override fun initData() {
    
    }
    
    /**
     * mAdapter must be assigned before the observers and the first request, because the response
     * handlers call mAdapter.setItems and an unset lateinit would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Transparent system bars drawn over the header gradient background
        val drawable = ContextCompat.getDrawable(this, R.drawable.bg_header_view_all)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(drawable)
        // The window draws behind the transparent status bar, so the back button is pushed down by
        // the bar's height to stay clear of it.
        ViewUtils.applyTopMargin(binding.ivBack, ViewUtils.getStatusBarHeight(this))
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 29))
        // With a null title, the header keeps whatever text the layout gives it.
        viewTitle?.let {
            binding.tvHeaderTitle.text = it
        }
        
        mAdapter = MultiViewTypeAdapter(this)
        binding.rvViewMore.layoutManager = GridLayoutManager(this, 3)
        binding.rvViewMore.setHasFixedSize(true)
        binding.rvViewMore.adapter = mAdapter
        
        binding.rvViewMore.addOnScrollListener(scrollListener)
        // Built only after the layout manager is set, because it takes that manager as an
        // argument.
        scrollHelper =CompatDelegate(binding.rvViewMore,binding.rvViewMore.layoutManager)
        subscriptionViewModel.subscriptionLiveData.observe(
            this,
            CallbackObserver(
                ViewMoreCallback(
                    this, 0
                ), 2
            )
        )
        
        viewAllViewModel.viewAllContentLiveData.observe(
            this,
            CallbackObserver(
                ViewMoreCallback(
                    this, 1
                ), 2
            )
        )
    
        viewAllViewModel.playListDetailLiveData.observe(
            this,
            CallbackObserver(
                ViewMoreCallback(
                    this, 2
                ), 2
            )
        )
    
        playWatchViewModel.state.observe(
            this,
            CallbackObserver(
                ViewMoreCallback(
                    this, 3
                ), 2
            )
        )
    
        // Reset to 1 so that the first response replaces movieList instead of appending to it; the
        // request sends type, page, movie type, playlist id and partner in that order.
        page=1
        val viewModel = viewAllViewModel
        val request = ViewAllContentRequest(viewAllType,page, viewAllName, viewAllId, viewAllTag)
        viewModel.viewModelScope.launch(block = NetworkRequestLambda(viewModel, request, 27))
    }
    
    
    /**
     * A property initializer, so the listener already exists when onCreate adds it to the list.
     */
    private val scrollListener:PagingScrollListener =PagingScrollListener(this, 9)

    /** Visible positions of the list, for the paging scroll listener. */
    val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
        app.ui2.RecyclerViewPositionHelper(binding.rvViewMore)
    }
    
    // Every movie tap of the list lands in onMovieClick; playlists and channels do not occur here.
    override fun onMovieClickRecommended(data: MovieVO) = onMovieClick(data)
    override fun onMovieClickLatest(data: MovieVO) = onMovieClick(data)
    override fun onMovieClickLatestSeries(data: MovieVO) = onMovieClick(data)
    override fun onMovieClickPopular(data: MovieVO) = onMovieClick(data)
    override fun onMovieClickAlt(data: MovieVO) = onMovieClick(data)
    override fun onPlaylistClick(data: com.lorrovia.yatha.model.PlayListVO) = Unit
    override fun onLiveChannelClick(data: com.lorrovia.yatha.model.LiveChannelVO) = Unit

    /**
     * Types 1 to 3 open a detail screen built from the item's id, or from the whole item for type
     * 3; type 4 requests playback; any other type does nothing.
     */
    fun onMovieClick(data: MovieVO) {
        when (data.type) {
            1 -> {
                startActivity(AppBridge.createMovieDetailIntent(this, data.id))
            }
            2 -> {
                startActivity(MediaIntentHelper.createSeriesDetailIntent(this, data.id, null, null, 60))
            }
            3->{
                startActivity(IntentFactory.sportDetailIntent(this,data))
            }
            4 -> {
                // Stored before the request so that handleStreamingResponse knows which item the
                // response belongs to.
                selectedMovie=data
                val auth = com.bumptech.glide.user
                // With an empty session id from the current auth, the request falls back to
                // getCdnSessionId() and getGuestSessionEndTime() for the session values.
                if (auth.sessionId.isNotEmpty())
                playWatchViewModel.sendWatchProgress(
                    PlayWatchRequest(
                        data.id, -1, auth.sessionId, auth.sessionEndTime
                    )
                ) else playWatchViewModel.sendWatchProgress(
                    PlayWatchRequest(
                        data.id, -1, getCdnSessionId(), getGuestSessionEndTime()
                    )
                )
            }
        }
    }

    
    /**
     * A null response is ignored. On success, the header texts are set and the page is merged:
     * page 1 with 20 items makes movieList those 20 and sets hasMoreData true, while a later empty
     * page sets it false and refreshes the adapter with the list unchanged. A null movie list
     * changes nothing. On failure, only the first error's code and message are passed on, or the
     * plain message when there are no errors.
     */
    fun showViewAllContent(response: ViewAllContentResponse?) {
        response?.let {
            if (it.isResponseSuccess()) {
                binding.tvTitle.text = it.data?.title
                binding.tvTotalMovies.text = it.data?.totalMovieDisplayText
                binding.tvViewMoreType.text = it.data?.viewMoreType
                val newList:MutableList<MovieVO>? = it.data?.movieList?.toMutableList()
                if (newList != null) {
                    if (newList.isNotEmpty()){
                        hasMoreData =true
                        if (page==1){
                            movieList = newList
                        }else{
                            movieList.addAll(newList)
                        }
                    }else{
                        hasMoreData =false
                    }
                    
                    mAdapter.setItems(movieList)
                }
            } else {
                if (!it.errors.isNullOrEmpty()) {
                    handleApiError(it.errors!![0].code, it.errors!![0].message, "")
                } else {
                    f_2.H(
                        this, 
                        it.message
                    )
                }
            }
        }
    }
    
    /**
     * Unlike showViewAllContent, this always appends whatever the page number is, and it sets no
     * header text.
     */
    fun handlePlayListResponse(response: PlayListDetailResponse?) {
        response?.let {
            if (it.isResponseSuccess()) {
                val data= it.data?.movieList
                if (data!=null){
                    if (data.isNotEmpty()){
                        hasMoreData =true
                        movieList.addAll(data)
                    }else {
                        hasMoreData =false
                    }
                    mAdapter.setItems(movieList)
                }
            } else {
                if (!it.errors.isNullOrEmpty()) {
                    handleApiError(it.errors!![0].code, it.errors!![0].message, "")
                } else {
                    f_2.H(
                        this, 
                        it.message
                    )
                }
            }
        }
    }
    
    /**
     * On success, only a selected item whose streaming URL is anything but the empty string starts
     * the player. Otherwise a toast is shown.
     */
    fun handleStreamingResponse(response: SuccessResponse?) {
        response?.let {
            if (it.isResponseSuccess()) {
                selectedMovie?.let { movie ->
                    if (movie.streamingUrl != "") {
                        val playUrl = movie.streamingUrl.toString()
                        val videoTitle = movie.name.toString()
                        val savedStatus =
                            movie.id
                        // The player receives its URL, title and item id through its static
                        // fields, not intent extras, so they are set before startActivity.
                        SportLiveMatchActivity.videoUrl = playUrl
                        SportLiveMatchActivity.matchTitle = videoTitle
                        SportLiveMatchActivity.cachedValue = savedStatus
                        startActivity(Intent(this, SportLiveMatchActivity::class.java))
                    } else {
                        showToast("Streaming live url is empty!")
                    }
                }
            } else {
                if (!it.errors.isNullOrEmpty()) {
                    // Error code "2068" marks the subscription as expired in AppState and fetches
                    // the subscription again, "2069" shows a failure dialog with both messages,
                    // and any other code goes to handleApiError; with no errors at all, a short
                    // toast shows the message.
                    if (it.errors!![0].code == "2068") {
                        AppState.subscriptionExpired = true
                        subscriptionViewModel.fetchSubscription()
                    } else if (it.errors!![0].code == "2069") {
                        showFailureDialog(
                            it.message, it.errors!![0].message
                        )
                    } else {
                        handleApiError(it.errors!![0].code, it.errors!![0].message, "")
                    }
                } else {
                    Toast.makeText(
                        this, 
                        it.message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
