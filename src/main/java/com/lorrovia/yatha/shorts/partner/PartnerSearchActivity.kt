/*
 * Shows a searchable list of partners grouped by category, with a horizontal category row above
 * it. onCreate wires the views, registers observers on the view model's preload and search
 * results, and starts the first requests. Each result goes to a PartnerSearchResultHandler built
 * with 0 for preload and 1 for search. handleSearchResponse replaces the shared categories list.
 * filterPartners rebuilds the visible sections from that list and the current search text on each
 * text change or search action, without a new request.
 */
package com.lorrovia.yatha.shorts.partner

import com.lorrovia.yatha.shorts.*
import databinding.ActivityPartnerSearchBinding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.PartnerSearchCategoryVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.network.response.PartnerPreloadResponse
import com.lorrovia.yatha.network.response.PartnerSearchResponse
import com.bumptech.glide.f_2

import app.adapter.CategoryAdapter
import app.adapter.PartnerSearchSectionHolderFactory
import app.ui2.InjectingActivity
import app.partner.PartnerSearchViewBinder
import app.dialog.LoadingDialog
import listeners.PartnerCallbacks
import listeners.PartnerSearchDelegate
import app.partner.PartnerIntentFactory
import app.partner.PartnerSearchViewModel
import app.partner.PartnerSearchResultHandler

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class PartnerSearchActivity : InjectingActivity(20), PartnerSearchDelegate, PartnerCallbacks {

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * The binding is only touched on the main thread, so no locking is needed; the first access,
     * in setContentView, inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPartnerSearchBinding.inflate(layoutInflater) }
    private val viewModel: PartnerSearchViewModel by viewModels()
    private val partnerAdapter by lazy { CategoryAdapter(this) }
    private val searchAdapter by lazy { PartnerSearchSectionHolderFactory(this) }
    /**
     * Unfiltered categories from the last successful search response; filterPartners reads them
     * and shows filtered copies, so the full data survives any query.
     */
    private val categories = mutableListOf<PartnerSearchCategoryVO>()
    var selectedCategory: CategoryVO? = null

    var loadingCount = 0

    /** The views and observers are set up in onCreate. */
    override fun initViews() {
    }

    /** The first page is requested in onCreate. */
    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The window draws behind the system bars, which is why the insets listener below pads the
        // views itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The base paddings are read once, before the listener, so each inset dispatch adds to the
        // layout values instead of piling onto padding already added.
        val contentPaddingBottom = binding.layoutContent.paddingBottom
        val listPaddingBottom = binding.rvPartner.paddingBottom
        // Keep the content and the list clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top)
            binding.layoutContent.updatePadding(bottom = contentPaddingBottom + systemBars.bottom)
            binding.rvPartner.updatePadding(bottom = listPaddingBottom + systemBars.bottom)
            // The insets are returned unconsumed so child views still receive them.
            insets
        }

        binding.layoutToolbar.tvTitle.apply {
            text = getString(R.string.str_channels)
        }

        binding.layoutToolbar.toolbar.apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        binding.layoutFilter.setVisibility(View.GONE)
        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = partnerAdapter
        }
        binding.rvPartner.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Not a fixed size, because the list's contents change with every filter pass.
            setHasFixedSize(false)
            adapter = searchAdapter
        }
        binding.etSearch.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterPartners()
                    true
                } else {
                    false
                }
            }
            // Every edit refilters locally, so the search action above only reruns the same
            // filter.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    filterPartners()
                }
            })
        }
        // The observers follow this activity's lifecycle, so results arriving while it is stopped
        // are delivered on return.
        viewModel.preloadResult.observe(this) { PartnerSearchResultHandler(this, 0)(it) }
        viewModel.searchResult.observe(this) { PartnerSearchResultHandler(this, 1)(it) }
        // getFullData runs in the view model's scope, so it is not cancelled when the activity is
        // recreated.
        viewModel.viewModelScope.launch {
            viewModel.getFullData()
        }
        // The first search uses DEFAULT_CATEGORY_ID, the same id handlePreloadResponse looks for
        // when choosing the default category.
        viewModel.loadPartners(DEFAULT_CATEGORY_ID)
    }

    override fun onPartnerClick(data: PartnerVO) {
        // Clearing the text fires afterTextChanged, which refilters, so the full list is back when
        // the user returns.
        binding.etSearch.setText("")
        // Type 1 opens the partner's own screen; any other type needs a non-blank URL for the web
        // view.
        if (data.type == 1) {
            startActivity(
                PartnerIntentFactory.newIntent(this, data.id, data.name)
            )
        } else {
            val url = data.partnerUrl.trim()
            if (url.isNotEmpty()) {
                // Title and URL reach the web view through its static fields, so they must be set
                // before startActivity.
                PartnerDetailWebViewActivity.title = data.name
                PartnerDetailWebViewActivity.url = url
                startActivity(Intent(this, PartnerDetailWebViewActivity::class.java))
            } else {
                showToast("Empty Url!")
            }
        }
    }

    override fun showLoading() {
        try {
            // Showing a dialog after the state is saved would throw, and the tag check stops a
            // second copy being added; any exception is swallowed.
            if (!supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag("loading") == null) {
                if (!mLoading.isAdded) {
                    mLoading.show(supportFragmentManager, "loading")
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            val loading = supportFragmentManager.findFragmentByTag("loading") as? LoadingDialog
            if (loading != null && loading.isAdded) {
                // dismissAllowingStateLoss still works after onSaveInstanceState, when a plain
                // dismiss would throw.
                loading.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    fun releaseLoading() {
        // With a count of 2 the dialog stays and the count drops to 1; from 1 or 0 the count ends
        // at 0 and the dialog is hidden.
        if (--loadingCount < 0) {
            loadingCount = 0
        }
        if (loadingCount == 0) {
            hideLoading()
        }
    }

    fun handlePreloadResponse(response: PartnerPreloadResponse?){
        if (response != null) {
            if (response.isResponseSuccess()) {
                val categoryList = response.data?.partnerCategoryList ?: emptyList()
                if (categoryList.isNotEmpty()) {
                    partnerAdapter.setItems(categoryList.toList())
                    partnerAdapter.currentPosition = 0
                    partnerAdapter.notifyDataSetChanged()
                    // The default is the first category whose id is DEFAULT_CATEGORY_ID, otherwise
                    // index 0. For ids [5, -1, 7] it picks index 1; for [5, 7] it picks index 0,
                    // category 5.
                    val defaultIndex = categoryList.indexOfFirst {
                        it.id == DEFAULT_CATEGORY_ID
                    }.takeIf { it >= 0 } ?: DEFAULT_INDEX
                    partnerAdapter.setSelectedPosition(defaultIndex)
                    selectedCategory = categoryList[defaultIndex]
                    if (selectedCategory?.id != DEFAULT_CATEGORY_ID) {
                        // Category 5 in that example is requested only if no search result has
                        // filled categories yet, so an earlier result is not replaced.
                        if(categories.isEmpty())
                            viewModel.loadPartners(selectedCategory?.id ?: DEFAULT_CATEGORY_ID)
                    }
                }
                handleVersionUpdate(
                    versionCode = response.versionUpgradeCode, title = response.versionUpgradeTitle,
                    desc = response.versionUpgradeMessage, playStoreUrl = response.versionUpgradeUrl
                )
            } else {
                // Only the first error is passed on; the server message is used when there are no
                // errors.
                if (response.errors != null && response.errors?.isNotEmpty()!!) {
                    handleApiError(
                        errCode = response.errors!![0].code,
                        errorMsg = response.errors!![0].message, errMsgToShowUser = ""
                    )
                } else {
                    f_2.H(this, response.message)
                }
            }
        }
    }

    fun handleSearchResponse(response: PartnerSearchResponse?){
        if (response != null) {
            if (response.isResponseSuccess()) {
                // Null data becomes an empty list, so the old results are cleared and
                // filterPartners then shows the empty view.
                categories.clear()
                val data = response.data?.partnerCategoryList ?: emptyList()
                categories.addAll(data)
                filterPartners()
                handleVersionUpdate(
                    versionCode = response.versionUpgradeCode, title = response.versionUpgradeTitle,
                    desc = response.versionUpgradeMessage, playStoreUrl = response.versionUpgradeUrl
                )
            } else {
                if (response.errors != null && response.errors?.isNotEmpty()!!) {
                    handleApiError(
                        errCode = response.errors!![0].code,
                        errorMsg = response.errors!![0].message, errMsgToShowUser = ""
                    )
                } else {
                    f_2.H(this, response.message)
                }
            }
        }
    }

    fun filterPartners() {
        // The query is trimmed and lowercased with the root locale, so "  Abc " matches a partner
        // named "xABCy".
        val query = binding.etSearch.text?.toString()?.trim().orEmpty().lowercase(Locale.ROOT)
        // A category with no matching partner is dropped. A kept category is a copy holding only
        // its matches, so the entries in categories are not changed.
        val filtered = categories.mapNotNull { category ->
            val partners = if (query.isEmpty()) {
                category.partnerList.toList()
            } else {
                category.partnerList.filter {
                    it.name.lowercase(Locale.ROOT).contains(query)
                }.toList()
            }
            if (partners.isEmpty()) {
                null
            } else {
                category.copy(partnerList = partners.toMutableList())
            }
        }
        searchAdapter.setItems(filtered.toList())
        // The empty view shows only when no category has any partner left.
        binding.tvEmpty.setVisibility(if (filtered.isEmpty()) View.VISIBLE else View.GONE)
    }

    /** The screen's view model, for the category row's click handler. */
    fun partnerViewModel(): PartnerSearchViewModel = viewModel

    /** The inflated layout, for listeners outside this class. */
    @JvmName("partnerSearchBinding")
    fun getBinding(): ActivityPartnerSearchBinding = binding

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Used both as the id of the first search and as the category to select by default.
         */
        private const val DEFAULT_CATEGORY_ID = -1
    }

}
