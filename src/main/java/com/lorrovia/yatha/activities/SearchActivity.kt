package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import analytics.AnalyticsTracker
import app.binding.SearchBinding
import app.dialog.LoadingDialog
import app.ui2.ActivityMembersInjector
import app.ui2.OtpSearchTextWatcher
import app.ui2.SearchResultHandler2
import app.ui2.SearchViewFactory
import app.viewmodel.PlayerViewModel
import app.viewmodel.SearchViewModel
import com.bumptech.glide.createSportLiveIntent
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import com.lorrovia.yatha.network.request.SearchPreloadRequest
import com.lorrovia.yatha.network.request.SearchRequest
import app.util.ViewUtils
import com.lorrovia.yatha.model.FilterByVO
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.response.SearchKeywordResponse
import com.lorrovia.yatha.network.response.SearchResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.adapter.ItemViewHolderFactory
import app.adapter.MultiViewTypeAdapter
import app.adapter.SearchAdapter2
import app.binding.SectionBinding
import app.callback.MoviePortraitDelegate
import app.callbacks2.MultiCallback
import app.delegate.SearchCallback
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.RecentVO
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.network.response.SearchResponseBody
import android.widget.TextView
import app.adapter.ArtistListenerAdapter
import app.adapter.ShortsHomeHolderFactory
import app.adapter.SimpleRecyclerAdapter
import app.listener.ItemActionListener
import app.partner.PartnerIntentFactory
import app.ui2.IntentFactory
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.ShortItem
import listeners.PartnerDetailListener
import listeners.ShortItemListener
import shortsnav.ShortDetailIntents

/**
 * Search: a query field with recent keywords and filter chips, and result sections (movies,
 * series, sport, live channels, partners, shorts, cast). The app.ui2 listeners (OtpSearchTextWatcher,
 * EditorDoneActionListener, SearchResultHandler2) drive it through the members below.
 */
class SearchActivity : ActivityMembersInjector(28), callback.DismissCallback, SearchCallback, MoviePortraitDelegate,
    PartnerDetailListener, ShortItemListener {

    companion object {
        /** Filter chosen in the filter sheet; null when none. */
        @JvmField var selectedFilter: FilterByVO? = null
    }

    // ---- injected (ActivityMembersInjector case 28) ----
    @JvmField var analyticsTracker: AnalyticsTracker? = null
    @JvmField var loadingDialog: LoadingDialog = LoadingDialog()

    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { SearchViewFactory(this, 0).invoke() as SearchBinding }
    val binding: SearchBinding get() = bindingLazy.value
    @JvmName("bindingOf") fun getBinding(): SearchBinding = bindingLazy.value

    /** Text of the last query sent, so the watcher only searches when it changes. */
    var searchText: String = ""
    var searchKeyword: String = ""

    /** The filter chosen in the filter sheet, shared through the companion; null when none. */
    var selectedFilter: FilterByVO?
        get() = Companion.selectedFilter
        set(value) { Companion.selectedFilter = value }

    /** Search preload (keywords), results and saving the query to the history; SearchResultHandler2 1-3 handle their replies. */
    val searchViewModel: SearchViewModel by viewModels()

    /** Recent searches: clearing them all after the confirmation dialog. */
    val recentViewModel: app.viewmodel.LoyaltyFlowViewModel by viewModels()

    /** The "delete recent searches" confirmation was accepted. */
    override fun onConfirm() {
        showLoading()
        recentViewModel.clearRecent()
    }

    /** Opens the recent-keyword list; its result carries "search_data" (see MultiCallback). */
    lateinit var recentListLauncher: ActivityResultLauncher<Intent>

    /** Recent and suggested keywords (a tap searches for one), with the history chip (SearchClickListener). */
    private val keywordAdapter by lazy(LazyThreadSafetyMode.NONE) { MultiViewTypeAdapter(this as SearchCallback) }
    private val sortChips by lazy(LazyThreadSafetyMode.NONE) { SearchAdapter2(this, 1) }
    private val genreChips by lazy(LazyThreadSafetyMode.NONE) { SearchAdapter2(this, 0) }
    private val channelAdapter by lazy(LazyThreadSafetyMode.NONE) { ItemViewHolderFactory(this, 6) }

    /** Partners as on the home tab, artists as the movie detail's cast list, shorts as the home tab's shorts row. */
    private val partnerAdapter by lazy(LazyThreadSafetyMode.NONE) { ArtistListenerAdapter(this) }
    private val artistAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SimpleRecyclerAdapter(object : ItemActionListener {
            override fun onCasterClick(data: CasterVO) = startActivity(
                IntentFactory.createListingIntent(this@SearchActivity, artistId = data.artistId.toString(), imagePath = data.imagePath ?: "", type = 1))
            // The cast rows hand on only their artists.
            override fun onMovieClick(data: MovieVO) = Unit
        })
    }
    private val shortsAdapter by lazy(LazyThreadSafetyMode.NONE) { ShortsHomeHolderFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        recentListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallback(this, 28))
        binding.rvKeyWord.adapter = keywordAdapter
        binding.rvFilterBy.adapter = sortChips
        binding.rvFilterByGenre.adapter = genreChips
        binding.rvLiveChannel.adapter = channelAdapter
        binding.rvPartner.adapter = partnerAdapter
        binding.rvArtist.adapter = artistAdapter
        (binding.homeSectionShorts.thirdView as RecyclerView).adapter = shortsAdapter
        (binding.homeSectionShorts.firstView as TextView).setText(R.string.title_shorts)
        for (section in listOf(binding.sectionMovies, binding.sectionSeries, binding.sectionSport, binding.sectionLiveMatch)) {
            (section.list as RecyclerView).adapter = ItemViewHolderFactory(this as MoviePortraitDelegate)
        }
        binding.tlbClose.setOnClickListener { finish() }
        // The watcher resets the screen once the field is empty.
        binding.btnClear.setOnClickListener { binding.etSearch.setText("") }
        recentViewModel.detailState.observe(this) { SearchResultHandler2(this, 4).invoke(it) }
        searchViewModel.searchState.observe(this) { SearchResultHandler2(this, 1).invoke(it) }
        searchViewModel.resultState.observe(this) { SearchResultHandler2(this, 2).invoke(it) }
        searchViewModel.suggestState.observe(this) { SearchResultHandler2(this, 3).invoke(it) }
        playWatchViewModel.state.observe(this) { handleStreamingResponse(it) }
        binding.etSearch.setOnEditorActionListener { _, _, _ -> performSearch(); true }
        // Typing searches (after a pause), shows the clear button and an emptied field resets the screen.
        binding.etSearch.addTextChangedListener(OtpSearchTextWatcher(5, binding, this))
        resetSearch()
        binding.etSearch.post(app.ui.DispatchRunnable(this, 28))
    }

    override fun initViews() = hideLoading()

    override fun initData() = showLoading()

    override fun showLoading() {
        // Shown at once: the preload and a search can both start loading before a queued show runs.
        if (!loadingDialog.isAdded) loadingDialog.showNow(supportFragmentManager, "loading")
    }

    override fun hideLoading() {
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    fun showErrorDialog(message: String, title: String) = showFailureDialog(message, title)

    /** Runs the search for the text in the field (IME "search"/"done"). */
    fun performSearch() {
        val query = binding.etSearch.text?.toString()?.trim().orEmpty()
        if (query.isNotEmpty()) search(query)
    }

    /** Puts [query] in the field and searches for it. */
    fun search(query: String) {
        ViewUtils.hideKeyboard(binding.etSearch, this)
        searchText = query
        searchKeyword = query
        if (binding.etSearch.text?.toString() != query) binding.etSearch.setText(query)
        showResults(true)
        val genre = genreChips.getItem(genreChips.selectedPosition) as FilterByVO?
        val sort = sortChips.getItem(sortChips.selectedPosition) as FilterByVO?
        searchViewModel.search(SearchRequest(searchString = query, pageNo = 1, genreId = genre?.code?.toString() ?: "-1", sortType = sort?.code ?: -1))
        searchViewModel.saveSearchHistory(SaveSearchHistoryRequest(query))
    }

    /** Back to the idle state: keywords and filters shown (asked for again), results hidden. */
    fun resetSearch() {
        searchText = ""
        searchKeyword = ""
        showResults(false)
        showEmptyState(false)
        searchViewModel.searchPreload(SearchPreloadRequest())
    }

    fun showResults(show: Boolean) {
        binding.lySearchResult.visibility = if (show) View.VISIBLE else View.GONE
        binding.lyKeyword.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun showEmptyState(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.ivShowResult.visibility = visibility
        binding.lblShowResult.visibility = visibility
        binding.lblShowResultDesc.visibility = visibility
    }

    private fun reportErrors(response: BaseObjectAPIResponse<*>) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "")
        else showToast(response.message)
    }

    fun handleSearchKeywordResponse(response: SearchKeywordResponse?) {
        hideLoading()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        binding.lyKeyword.visibility = if (searchText.isEmpty()) View.VISIBLE else View.GONE
        val body = response.data ?: return
        keywordAdapter.setItems(body.recentSearchKeywords + RecentVO(1, getString(R.string.str_history)) + body.keywords.flatMap { it.keys })
        sortChips.setItems(body.movieFilterTypeList)
        genreChips.setItems(body.movieGenreTypeList)
    }

    /** Shows [rows] in [section] as portrait cards, which open their detail; hides an empty section. */
    private fun showSection(section: SectionBinding, rows: List<SearchMovieVO>) {
        section.rootView.isVisible = rows.isNotEmpty()
        (((section.list as RecyclerView).adapter) as ItemAdapter).setItems(rows.map {
            MovieVO(it.movieId, it.movieName, it.type, listingImage = it.listingImage, totalEpisodeText = it.totalEpisodeText,
                subscriptionType = it.subscriptionType, subscriptionTypeDesc = it.subscriptionTypeDesc, streamingUrl = it.streamingUrl)
        })
    }

    fun handleSearchResponse(response: SearchResponse?) {
        hideLoading()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        val data = response.data ?: SearchResponseBody()
        showSection(binding.sectionMovies, data.movieList)
        showSection(binding.sectionSeries, data.seriesList)
        showSection(binding.sectionSport, data.sportVideoList)
        showSection(binding.sectionLiveMatch, data.sportLiveList)
        channelAdapter.setItems(data.liveChannels)
        binding.cvLiveChannel.isVisible = data.liveChannels.isNotEmpty()
        val artists = data.movieArtistList.orEmpty()
        partnerAdapter.setItems(data.partnerList)
        binding.cvPartners.isVisible = data.partnerList.isNotEmpty()
        artistAdapter.setItems(artists)
        binding.cvCastAndDirector.isVisible = artists.isNotEmpty()
        shortsAdapter.setItems(data.shortsList)
        binding.homeSectionShorts.rootView.isVisible = data.shortsList.isNotEmpty()
        val empty = listOf(data.movieList, data.seriesList, data.sportVideoList, data.sportLiveList, data.liveChannels,
            data.partnerList, artists, data.shortsList).all { it.isEmpty() }
        showResults(!empty)
        showEmptyState(empty)
    }

    /** A partner row: its profile page, or a web partner's page in the web view (as on the home tab). */
    override fun onPartnerClick(data: PartnerVO) {
        if (data.type == 1) {
            startActivity(PartnerIntentFactory.createProfileIntent(this, data.id, data.name, data.imagePath))
        } else if (data.partnerUrl.isNotEmpty()) {
            PartnerDetailWebViewActivity.title = data.name
            PartnerDetailWebViewActivity.url = data.partnerUrl
            startActivity(Intent(this, PartnerDetailWebViewActivity::class.java))
        } else showToast("Empty Url!")
    }

    /** A short row: the short's player at its episode (as on the home tab). */
    override fun onShortClick(data: ShortItem) =
        startActivity(ShortDetailIntents.createShortDetailIntent(this, data.shortsId.toString(), data.shortsEpisodeId.toString()))

    /** Answer to deleting one recent keyword. */
    fun handleSuccessResponse(response: SuccessResponse?) {
        hideLoading()
        if (response == null) return
        if (!response.isResponseSuccess()) {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
        }
    }

    /** Answer to clearing all recent keywords. */
    fun handleSuccessResult(response: SuccessResponse?) {
        handleSuccessResponse(response)
        if (response?.isResponseSuccess() == true) searchViewModel.searchPreload(SearchPreloadRequest())
    }

    /** The live match tapped, kept for the watch request's reply (ViewMoreActivity.onMovieClick's path). */
    var selectedMovie: MovieVO? = null
    val playWatchViewModel: PlayerViewModel by viewModels()

    override fun onLiveMatchClick(movie: MovieVO) {
        selectedMovie = movie
        val auth = com.bumptech.glide.user
        playWatchViewModel.sendWatchProgress(if (auth.sessionId.isNotEmpty()) PlayWatchRequest(movie.id, -1, auth.sessionId, auth.sessionEndTime)
            else PlayWatchRequest(movie.id, -1, getCdnSessionId(), getGuestSessionEndTime()))
    }

    /** The watch request's reply: the live player for the kept match, or the server's refusal. */
    fun handleStreamingResponse(result: NetworkResult<*>) {
        if (result is NetworkResult.Loading<*>) return showLoading()
        hideLoading()
        val response = result.data as SuccessResponse? ?: return showErrorDialog(result.message.toString(), "")
        val errors = response.errors
        if (!response.isResponseSuccess()) return if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
        selectedMovie?.let {
            if (it.streamingUrl.isNullOrEmpty()) showToast("Streaming live url is empty!")
            else startActivity(createSportLiveIntent(this, it.streamingUrl!!, it.name.orEmpty(), it.id))
        }
    }
}
