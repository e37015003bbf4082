/*
 * Shows a three-column grid of titles filtered by two chip rows, one for the main category and one
 * for genres, and pages through the results as the grid scrolls. onCreate binds the layout, builds
 * the main-category chips, routes the view model's search and category LiveData into the handlers,
 * then requests the genre list. Checking any chip resets page to 1 and calls loadSearchResults,
 * which builds a SearchRequest from mainCategory, subCategory and page. Each response replaces or
 * extends movies and hands it to the adapter, while hasResults and loadingMore drive the scroll
 * listener. The companion fields outlive any instance and preselect chips when this screen opens.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.network.base.NetworkResult
import app.adapter.ItemViewHolderFactory
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.SearchByCategoryCallback
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.SearchMainCategoryVO
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.network.request.CategoryListRequest
import com.lorrovia.yatha.network.request.SearchRequest
import com.lorrovia.yatha.network.response.CategoryListResponse
import com.lorrovia.yatha.network.response.SearchResponse
import com.bumptech.glide.f_2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SectionBinding
import app.binding.ToolbarBinding
import app.binding.ActivitySearchByCategoryBinding
import app.dialog.LoadingDialog
import javax.inject.Inject
import app.compat.CompatDelegate
import app.ui2.ActivityMembersInjector
import app.core.LoadMoreScrollListener as PagingScrollListener
import app.viewmodel.SearchViewModel

/**
 * Searches by main category and genre, keeping the filter and paging state in mutable fields that
 * chip listeners, the scroll listener and the response handlers all read and write.
 */
@AndroidEntryPoint
class SearchByCategoryActivity :
    ActivityMembersInjector(29), SearchByCategoryCallback {
    private lateinit var binding: ActivitySearchByCategoryBinding
    private lateinit var mAdapter: ItemViewHolderFactory
    private lateinit var compatDelegate: CompatDelegate
    /**
     * False until a page returns items; an empty page sets it back to false, and the scroll
     * listener then treats the list as finished.
     */
    private var hasResults: Boolean = false
    /**
     * Holds the checked main chip's id; 0 means every main category.
     */
    var mainCategory: Int = 0
    /**
     * Holds the checked genre chip's id; 0 sends an empty genre list.
     */
    var subCategory: Int = 0
    private var loadingMore: Boolean = false

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * -1 means no genre is remembered as selected.
     */
    var firstSelected = -1
    var secondSelected = -1

    var page = 1
    var movies = ArrayList<SearchMovieVO>()
    val categories = ArrayList<CategoryVO>()

    // Set once a genre chip is chosen through app.ui2.SearchCategoryChipListener; a main-category
    // change made there reloads results only after that.
    var isCategorySelected = false

    /**
     * Shared by every instance for the life of the process, so values set before this screen opens
     * are read when its chips are built.
     */
    companion object {
        var selectedCategoryId = -1

        var pendingCategoryId: Int? = null

        /**
         * The chip ids 0, 1 and 2 double as view ids and as the mainCategory values sent in
         * requests.
         */
        fun createMainCategories(): ArrayList<SearchMainCategoryVO> {
            return java.util.ArrayList<SearchMainCategoryVO>().apply {
                add(SearchMainCategoryVO(0, "All"))
                add(SearchMainCategoryVO(1, "Movies"))
                add(SearchMainCategoryVO(2, "Series"))
            }
        }
    }

    private val viewModel: SearchViewModel by viewModels()

    // Requests the next page while results keep coming in
    private val scrollListener = object : PagingScrollListener() {

        // An empty last page stops further paging until a filter change loads page 1 again.
        override fun isLastPage(): Boolean {
            return !hasResults
        }

        // Set from the latest search result, so a second page is not requested while one is still
        // loading.
        override fun isLoading(): Boolean {
            return loadingMore
        }

        // page is advanced before the request, so the handler sees, for example, page 2 and
        // appends instead of clearing.
        override fun loadMoreItems() {
            page += 1
            loadSearchResults()
        }
    }

    /**
     * Shows the loading dialog, then expands the filters into lists: mainCategory 0 becomes [1, 2,
     * 3, 4], any other value becomes a one-item list, and subCategory 0 becomes an empty list.
     */
    private fun loadSearchResults() {
        initData()
        val mainCategories = ArrayList<Int>()
        if (mainCategory == 0) {
            mainCategories.add(1)
            mainCategories.add(2)
            mainCategories.add(3)
            mainCategories.add(4)
        } else {
            mainCategories.add(mainCategory)
        }

        val subCategories = ArrayList<Int>()
        if (subCategory != 0) {
            subCategories.add(subCategory)
        }

        val searchRequest =
            SearchRequest(
                andMainCategoryList = mainCategories,
                andSubCategoryList = subCategories,
                pageNumber = page,
                isFromSearch = false
            )

        viewModel.search(searchRequest)
    }

    /**
     * One state of a search request: Loading shows the loading dialog (and marks a page load in
     * flight), a success or an error that still carries a response is rendered, and an error
     * without one closes the dialog and shows the failure dialog.
     */
    fun handleSearchResponse(result: NetworkResult<*>?) {
        // Only a Loading state with isLoading true counts as a load in flight; a success, an error
        // or null clears the flag so paging can resume.
        loadingMore = result is NetworkResult.Loading<*> && result.isLoading == true
        when (result) {
            is NetworkResult.Loading<*> -> if (result.isLoading == true) initData()
            is NetworkResult.Success<*> -> handleSearchResponse(result.data as SearchResponse?)
            is NetworkResult.NetworkError<*> -> if (result.data != null) {
                // An error that still carries a body is rendered like a success, so its own error
                // list or message decides what is shown.
                handleSearchResponse(result.data as SearchResponse?)
            } else {
                initViews()
                showFailureDialog(result.message.toString(), "")
            }
            // A null state changes nothing beyond clearing loadingMore above.
            null -> Unit
        }
    }

    /** One state of the category list request, unwrapped as [handleSearchResponse] does. */
    fun handleCategoryResponse(result: NetworkResult<*>?) {
        // Unlike the search handler, this never touches loadingMore, since the genre list is not
        // paged.
        when (result) {
            is NetworkResult.Loading<*> -> if (result.isLoading == true) initData()
            is NetworkResult.Success<*> -> handleCategoryResponse(result.data as CategoryListResponse?)
            is NetworkResult.NetworkError<*> -> if (result.data != null) {
                handleCategoryResponse(result.data as CategoryListResponse?)
            } else {
                initViews()
                showFailureDialog(result.message.toString(), "")
            }
            null -> Unit
        }
    }

    /** True while the last page had results, so scrolling to the end asks for another. */
    val hasMore: Boolean
        get() = hasResults

    /** Visible positions of the result grid, for the paging scroll listener. */
    val recyclerViewPositionHelper by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use without locking, so it must only be read on the main thread, after
        // onCreate has set binding.
        app.ui2.RecyclerViewPositionHelper(binding.rvSearch)
    }

    /** The inflated layout, for listeners outside this class. */
    fun getBinding(): ActivitySearchByCategoryBinding = binding

    /** Requests the page in [page] with the current filters. */
    fun loadNextPage() = loadSearchResults()

    /**
     * Dismisses the loading dialog first, whatever the outcome, then merges the page into movies:
     * page 1 clears the list first, later pages append.
     */
    fun handleSearchResponse(searchResponse: SearchResponse?) {
        initViews()
        if (searchResponse != null) {
            if (searchResponse.isResponseSuccess()) {

                // With mainCategory 4 the items come from subscriptionTypeList and are converted
                // into SearchMovieVO entries tagged with type 4; otherwise searchResults is used
                // as is.
                if (mainCategory == 4) {
                    searchResponse.data?.subscriptionTypeList?.let { searchMovies ->
                        val movies = ArrayList<SearchMovieVO>()

                        // Starting over on page 1 means a filter change never mixes old and new
                        // results; an empty first page leaves the grid empty.
                        if (page == 1)
                            this@SearchByCategoryActivity.movies.clear()

                        if (searchMovies.size > 0) {
                            hasResults = true

                            movies.addAll(
                                searchMovies.map { s ->
                                    SearchMovieVO(
                                        listingImage = s.listingImage,
                                        movieId = s.id,
                                        movieName = s.name,
                                        type = 4
                                    )
                                }
                            )

                            // Appending and then taking distinct() drops items equal to ones
                            // already shown, keeping the first copy: if page 2 repeats an item
                            // from page 1, it appears once, at its page-1 position.
                            this@SearchByCategoryActivity.movies.addAll(movies)
                            this@SearchByCategoryActivity.movies =
                                ArrayList(this@SearchByCategoryActivity.movies.distinct())
                        } else {
                            hasResults = false
                        }

                        // The adapter gets the new list object that distinct() produced, not the
                        // earlier one.
                        this@SearchByCategoryActivity.mAdapter.setItems(this@SearchByCategoryActivity.movies)
                    }
                } else {
                    searchResponse.data?.searchResults?.let { searchMovies ->
                        val movies = ArrayList<SearchMovieVO>()

                        if (page == 1)
                            this@SearchByCategoryActivity.movies.clear()

                        if (searchMovies.size > 0) {
                            hasResults = true
                            movies.addAll(searchMovies)
                            this@SearchByCategoryActivity.movies.addAll(movies)
                            this@SearchByCategoryActivity.movies =
                                ArrayList(this@SearchByCategoryActivity.movies.distinct())
                        } else {
                            hasResults = false
                        }

                        this@SearchByCategoryActivity.mAdapter.setItems(this@SearchByCategoryActivity.movies)
                    }
                }

                // Version-upgrade fields are handed on only for successful responses.
                handleVersionUpdate(
                    searchResponse.versionUpgradeCode,
                    searchResponse.versionUpgradeTitle,
                    searchResponse.versionUpgradeMessage,
                    searchResponse.versionUpgradeUrl
                )
            } else if (!searchResponse.errors.isNullOrEmpty()) {
                // Only the first error in the list is passed on.
                handleApiError(searchResponse.errors!![0].code, searchResponse.errors!![0].message, "")
            } else {
                f_2.H(this@SearchByCategoryActivity, searchResponse.message)

            }
        }
    }

    override fun initViews() {
        // Any exception from dismissing is swallowed so response handling continues.
        try {
            mLoading.dismiss()
        } catch (e: kotlin.Exception) {
            // ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then bound by hand below.
        val view = layoutInflater.inflate(R.layout.activity_search_by_category, null, false)

        // Bind the inflated layout; a missing view aborts with its resource name
        var missingId = R.id.chip_group
        val sectionBinding = run {
            val chipGroup = (ViewBindings.findChildViewById(view, R.id.chip_group) as ChipGroup?) ?: return@run null
            missingId = R.id.chip_main_group
            val chipMainGroup = (ViewBindings.findChildViewById(view, R.id.chip_main_group) as ChipGroup?) ?: return@run null
            missingId = R.id.horizontalScrollView
            (ViewBindings.findChildViewById(view, R.id.horizontalScrollView) as HorizontalScrollView?) ?: return@run null
            missingId = R.id.lyMainCategory
            (ViewBindings.findChildViewById(view, R.id.lyMainCategory) as HorizontalScrollView?) ?: return@run null
            missingId = R.id.rvSearch
            val rvSearch = (ViewBindings.findChildViewById(view, R.id.rvSearch) as RecyclerView?) ?: return@run null
            missingId = R.id.textView4
            (ViewBindings.findChildViewById(view, R.id.textView4) as TextView?) ?: return@run null
            missingId = R.id.tlb_search_by_category
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.tlb_search_by_category) ?: return@run null
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tv_empty
            (ViewBindings.findChildViewById(view, R.id.tv_empty) as TextView?) ?: return@run null
            ActivitySearchByCategoryBinding(view as ConstraintLayout, chipGroup, chipMainGroup, rvSearch, toolbarBinding)
        }
        if (sectionBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = sectionBinding
        setContentView(binding.root)

        binding.incToolbar.tvTitle.text = getString(R.string.str_search)

        binding.incToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }

        mAdapter = ItemViewHolderFactory(this@SearchByCategoryActivity, 5)

        binding.rvSearch.adapter = mAdapter
        // Three columns per row.
        binding.rvSearch.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)

        binding.rvSearch.addOnScrollListener(scrollListener)
        compatDelegate =
            CompatDelegate(binding.rvSearch, binding.rvSearch.layoutManager)

        // Chip ids equal main-category ids, so checkedId maps straight to mainCategory; for
        // example, checking "Series" (id 2) sends [2] in the request.
        binding.chipMainGroup.setOnCheckedChangeListener { group, checkedId ->
            group.findViewById<Chip>(checkedId)?.let { chip ->
                mainCategory = (chip.id)
                // A new filter starts again from its first page.
                page = 1

                if (mainCategory == 0) {
                    secondSelected = -1
                    subCategory = 0

                    // Removing before adding keeps exactly one registration of the listener,
                    // however many times the filter changes.
                    binding.rvSearch.removeOnScrollListener(scrollListener)
                    binding.rvSearch.addOnScrollListener(scrollListener)

                    loadSearchResults()
                } else {
                    secondSelected = -1
                    subCategory = 0
                    // When Movies is chosen and selectedCategoryId is set, that value is also
                    // taken as the genre filter, then cleared below so it applies only once.
                    if (mainCategory == 1 && selectedCategoryId != -1) {
                        secondSelected = selectedCategoryId
                        subCategory = selectedCategoryId
                    }

                    compatDelegate =
                        CompatDelegate(binding.rvSearch, binding.rvSearch.layoutManager)
                    binding.rvSearch.removeOnScrollListener(scrollListener)
                    binding.rvSearch.addOnScrollListener(scrollListener)

                    selectedCategoryId = -1

                    loadSearchResults()
                }
            }
        }

        // Any genre change first clears the genre filter; if no chip is found for checkedId,
        // nothing is reloaded and the cleared filter waits for the next request.
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            secondSelected = -1
            subCategory = 0
            if(secondSelected != checkedId) {
                group.findViewById<Chip>(checkedId)?.let { chip ->
                    subCategory = (chip.id)
                    page = 1
                    compatDelegate =
                        CompatDelegate(binding.rvSearch, binding.rvSearch.layoutManager)

                    binding.rvSearch.removeOnScrollListener(scrollListener)
                    binding.rvSearch.addOnScrollListener(scrollListener)

                    loadSearchResults()
                }
            }
        }


        // The listener above is already attached, so the check() calls in this loop fire it and
        // load page 1 straight away.
        binding.chipMainGroup.removeAllViews()
        val mainCategories = createMainCategories()

        for (category in mainCategories) {
            val chip  = layoutInflater.inflate(R.layout.single_chip_icon_layout,binding.chipMainGroup, false) as Chip
            chip.id = category.id
            chip.text = category.name

            // Ids other than 0 and 1 get the series icon.
            if (category.id == 0) {
                chip.chipIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_all)
                chip.checkedIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_all)
            } else if (category.id == 1) {
                chip.chipIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_movies)
                chip.checkedIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_movies)
            } else {
                chip.chipIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_series)
                chip.checkedIcon = ContextCompat.getDrawable(this@SearchByCategoryActivity,R.drawable.ic_search_series)
            }

            chip.isChipIconVisible = true
            chip.isCheckedIconVisible = true

            binding.chipMainGroup.addView(chip)
            // A selectedCategoryId that matches none of 0 to 2 leaves no main chip checked, so no
            // search starts from this loop.
            if (selectedCategoryId != -1) {
                if (category.id == selectedCategoryId) {
                    binding.chipMainGroup.check(selectedCategoryId)
                }
            } else {
                if (category.id == 0) {
                    binding.chipMainGroup.check(0)
                }
            }
        }

        // Both LiveData streams are tied to this activity's lifecycle and feed the state handlers.
        viewModel.searchResponseLiveData.observe(this) {
            handleSearchResponse(it)
        }
        viewModel.categoryResponseLiveData.observe(this) {
            handleCategoryResponse(it)
        }

        // The dialog is shown before the genre request so its Loading state finds it already
        // added.
        initData()

        val categoryListRequest =
            CategoryListRequest().apply {
                categoryType = 0
            }
        viewModel.getCategoryList(categoryListRequest)

    }

    /**
     * Shows the shared dialog only when it is not already added, since one fragment instance
     * cannot be shown twice; any exception from show is swallowed.
     */
    override fun initData() {
        try {
            if (mLoading.isAdded) {
                // already displayed
            } else {
                mLoading.show(supportFragmentManager, "Search")
            }
        } catch (e: kotlin.Exception) {
            // ignored
        }
    }

    /**
     * Rebuilds the genre row from scratch: "All" (id 0) comes first, then the returned genres,
     * each chip id equal to its genre id.
     */
    fun handleCategoryResponse(categoryListResponse: CategoryListResponse?) {
        initViews()
        if (categoryListResponse != null) {
            if (categoryListResponse.isResponseSuccess()) {

                categoryListResponse.data?.let { genres ->

                    val all = CategoryVO(id = 0, name = "All")
                    // Clearing avoids duplicating chips when the list arrives more than once.
                    if (categories.size > 0) {
                        categories.clear()
                    }
                    categories.add(all)
                    categories.addAll(genres)
                    binding.chipGroup.removeAllViews()
                    for (category in categories) {
                        val chip  = layoutInflater.inflate(R.layout.single_chip_layout,binding.chipGroup, false) as Chip
                        chip.id = category.id
                        chip.text = category.name
                        binding.chipGroup.addView(chip)

                        // pendingCategoryId is never cleared here, so it preselects its genre on
                        // every rebuild; with no pending id, "All" is checked, which fires the
                        // genre listener and reloads.
                        if (pendingCategoryId != null) {
                            if (category.id == pendingCategoryId) {
                                binding.chipGroup.check(pendingCategoryId!!)
                            }
                        } else {
                            if (category.id == 0) {
                                binding.chipGroup.check(0)
                            }
                        }
                    }
                }
            } else if (!categoryListResponse.errors.isNullOrEmpty()) {
                // Only the first error in the list is passed on.
                handleApiError(categoryListResponse.errors!![0].code, categoryListResponse.errors!![0].message, "")
            } else {
                f_2.H(this@SearchByCategoryActivity, categoryListResponse.message)

            }
        }
    }
}
