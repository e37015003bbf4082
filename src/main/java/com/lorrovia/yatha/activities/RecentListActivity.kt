/*
 * Shows a list of recent items in a RecyclerView and handles deleting one item or clearing them
 * all. onResume asks the view model for the list. Three LiveData observers pass the list, delete
 * and clear results to handlers that first hide the loading dialog and then branch on success, the
 * first API error, or the response message. A single delete is tracked through pendingItem, set
 * through selectedRecent, so the adapter row is removed only when the server confirms it.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.MultiViewTypeAdapter

import callback.RecentListCallback

import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.RecentVO
import com.lorrovia.yatha.network.response.RecentListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2

import dagger.hilt.android.AndroidEntryPoint

import app.binding.RecyclerContainerBinding

import app.dialog.LoadingDialog

import app.ui2.ActivityMembersInjector
import app.ui2.RecentListClickListener

import app.viewmodel.LoyaltyFlowViewModel
import app.ui2.RecentListProvider
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.adapter.removeItem

@AndroidEntryPoint
class RecentListActivity : ActivityMembersInjector(25),
    RecentListCallback {
    /**
     * Created lazily, without synchronization, on first use in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { RecentListProvider(this, 0).invoke() as RecyclerContainerBinding }

    val viewModel: LoyaltyFlowViewModel by viewModels()
    lateinit var adapter: MultiViewTypeAdapter
    /**
     * Every use sits in a try block, so a dialog that was never set or is not attached is ignored.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Cleared only when a delete succeeds; a failed delete leaves it set.
     */
    var pendingItem: RecentVO? = null

    /** The row whose delete is pending, under the name the row click handler uses. */
    var selectedRecent: RecentVO?
        get() = pendingItem
        set(value) {
            pendingItem = value
        }

    fun recentViewModel(): LoyaltyFlowViewModel = viewModel

    /**
     * Only hides the loading dialog; each response handler calls it first, so the dialog closes on
     * any result, including a null response.
     */
    override fun initViews() {
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }


    override fun onBackPressed() {
        val intent = intent
        // Returns RESULT_OK with an empty "search_data" extra to the calling activity.
        intent.putExtra("search_data", "")
        setResult(RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    override fun initData() {
        try {
            if (!loadingDialog.isAdded) {
                loadingDialog.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        (binding.include.thirdView as TextView).text = getString(R.string.str_history)
        (binding.include.firstView as Toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // Makes the second toolbar view visible and hands its clicks to RecentListClickListener.
        binding.include.secondView.apply {
            visibility = View.VISIBLE
            setOnClickListener(RecentListClickListener(this@RecentListActivity, 1))
        }

        adapter = MultiViewTypeAdapter(this, 8)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecentListActivity)
            setHasFixedSize(true)
            adapter = this@RecentListActivity.adapter
        }

        // The observers are tied to this activity's lifecycle, so results arrive only while it is
        // started.
        viewModel.recentListLive.observe(this) {
            onRecentListResponse(it)
        }
        viewModel.deleteLive.observe(this) {
            onDeleteResponse(it)
        }
        viewModel.clearLive.observe(this) {
            onClearResponse(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume reloads the list whenever the user returns from another screen.
        viewModel.fetchRecent()
    }

    fun onRecentListResponse(response: RecentListResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                // A successful response with null data leaves the current rows as they are.
                response.data?.let { adapter.setItems(it) }
                handleVersionUpdate(
                    response.versionUpgradeCode,
                    response.versionUpgradeTitle,
                    response.versionUpgradeMessage,
                    response.versionUpgradeUrl
                )
            } else if (response.errors != null && !response.errors!!.isEmpty()) {
                // Only the first error is passed on.
                handleApiError(
                    response.errors!![0].code,
                    response.errors!![0].message,
                    ""
                )
            } else {
                f_2.H(this, response.message)
            }
        }
    }



    fun onDeleteResponse(response: SuccessResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                // Removes nothing if no item was pending.
                pendingItem?.let {
                    adapter.removeItem(it)
                    pendingItem = null
                }
            } else if (response.errors != null && !response.errors!!.isEmpty()) {
                handleApiError(
                    response.errors!![0].code,
                    response.errors!![0].message,
                    ""
                )
            } else {
                f_2.H(this, response.message)
            }
        }
    }

    fun onClearResponse(response: SuccessResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                showToast(response.message)
                adapter.clear()
                // After a successful clear the list is emptied and the screen closes through
                // onBackPressed, which returns the empty search result.
                onBackPressed()
            } else if (!response.errors.isNullOrEmpty()) {
                handleApiError(
                    response.errors!![0].code,
                    response.errors!![0].message,
                    ""
                )
            } else {
                showToast(response.message)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }

}
