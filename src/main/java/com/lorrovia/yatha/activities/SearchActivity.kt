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
import app.ui2.SearchResultHandler2
import app.ui2.SearchViewFactory
import app.viewmodel.SearchViewModel
import com.lorrovia.yatha.network.request.SaveSearchHistoryRequest
import com.lorrovia.yatha.network.request.SearchPreloadRequest
import com.lorrovia.yatha.network.request.SearchRequest
import app.util.ViewUtils
import com.lorrovia.yatha.model.FilterByVO
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.response.SearchKeywordResponse
import com.lorrovia.yatha.network.response.SearchResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Search: a query field with recent keywords and filter chips, and result sections (movies,
 * series, sport, live channels, partners, shorts, cast). The app.ui2 listeners (OtpSearchTextWatcher,
 * EditorDoneActionListener, SearchResultHandler2) drive it through the members below.
 */
class SearchActivity : ActivityMembersInjector(28), callback.DismissCallback {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        recentListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null && data.hasExtra("search_data")) {
                val query = data.getStringExtra("search_data").orEmpty()
                if (query.isEmpty()) resetSearch() else search(query)
            }
        }
        binding.tlbClose.setOnClickListener { finish() }
        binding.btnClear.setOnClickListener {
            binding.etSearch.setText("")
            resetSearch()
        }
        recentViewModel.clearLive.observe(this) { handleSuccessResult(it) }
        searchViewModel.searchState.observe(this) { SearchResultHandler2(this, 1).invoke(it) }
        searchViewModel.resultState.observe(this) { SearchResultHandler2(this, 2).invoke(it) }
        searchViewModel.suggestState.observe(this) { SearchResultHandler2(this, 3).invoke(it) }
        binding.etSearch.setOnEditorActionListener { _, _, _ -> performSearch(); true }
        showResults(false)
        searchViewModel.searchPreload(SearchPreloadRequest())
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
        searchViewModel.search(SearchRequest(searchString = query, pageNo = 1))
        searchViewModel.saveSearchHistory(SaveSearchHistoryRequest(query))
    }

    /** Back to the idle state: keywords and filters shown, results hidden. */
    fun resetSearch() {
        searchText = ""
        searchKeyword = ""
        showResults(false)
        showEmptyState(false)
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
    }

    fun handleSearchResponse(response: SearchResponse?) {
        hideLoading()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        val empty = response.data == null
        showResults(!empty)
        showEmptyState(empty)
    }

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
        if (response?.isResponseSuccess() == true) binding.lyKeyword.visibility = View.GONE
    }
}
