/*
 * Lists continue-watching entries and deletes one entry at a time through WatchHistoryViewModel.
 * Each onResume reloads the entries with getAllLastWatch, and onLoadedCallBack puts the returned
 * list into the adapter. Deletion goes through pendingDeleteContent: onDeleteClick, which
 * onConfirm also calls, sends a request with that entry's lastWatchId. A successful reply in
 * onLoadAllCallBack removes the same entry from the adapter and clears the field. Both callbacks
 * dismiss the loading dialog first, whatever the outcome.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import app.adapter.ItemViewHolderFactory as ContinueWatchListAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.BaseActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.response.LastWatchAllResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ListContainerBinding
import app.binding.HomeSectionBinding
import app.ui2.ContinueToWatchProvider
import app.adapter.removeItem
import app.dialog.LoadingDialog
import javax.inject.Inject
import listener.DeleteClickListener
import callback.DismissCallback
import app.viewmodel.WatchHistoryViewModel

@AndroidEntryPoint
class ContinueToWatchListActivity : ActivityMembersInjector(4), DeleteClickListener,
    DismissCallback {
    /**
     * Built on first access in onCreate; the NONE lazy mode uses no locking, so it depends on
     * every access happening on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ContinueToWatchProvider(this, 0).invoke() as ListContainerBinding }
    private lateinit var mAdapter: ContinueWatchListAdapter
    private val viewModel: WatchHistoryViewModel by viewModels()

    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * The entry waiting to be deleted; onDeleteClick does nothing while it is null, and it stays
     * set when a delete fails.
     */
    var pendingDeleteContent: LastWatchContentVO? = null

    /**
     * Any exception from dismissing is swallowed, so both result callbacks can call this
     * unconditionally.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (ex: Exception) {
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)

        binding.toolbar.apply {
            (titleText as TextView).text = getString(R.string.lbl_continue_to_watch)
            (toolbar as Toolbar).setNavigationOnClickListener {
                onBackPressed()
            }
        }

        mAdapter = ContinueWatchListAdapter(this, 0)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ContinueToWatchListActivity)
            setHasFixedSize(true)
            adapter = mAdapter
        }
        // Load results go to onLoadedCallBack and delete results to onLoadAllCallBack, each
        // delivered only while this activity is active.
        viewModel.watchListLocalResponse.observe(this) { onLoadedCallBack(it) }

        viewModel.mDeleteLastWatchResponse.observe(this) { onLoadAllCallBack(it) }
    }

    fun onLoadedCallBack(response: LastWatchAllResponse?) {
        initViews()
        // A null response only dismisses the dialog; a null entry list leaves the adapter
        // unchanged.
        if (response != null) {
            when {
                response.isResponseSuccess() -> {
                    response.data?.lastWatchContentList?.let {
                        mAdapter.setItems(it)
                    }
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
                        this@ContinueToWatchListActivity, response.message
                    )
                }
            }
        }
    }

    fun onLoadAllCallBack(response: SuccessResponse?) {
        initViews()
        if (response != null) {
            when {
                response.isResponseSuccess() -> {
                    // The entry leaves the list only after the server confirms, and clearing the
                    // field stops a later success from removing it again.
                    pendingDeleteContent?.let {
                        mAdapter.removeItem(it)
                        pendingDeleteContent = null
                    }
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
                        this@ContinueToWatchListActivity, response.message
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, including the first after onCreate, which is why onCreate starts no
     * load of its own.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getAllLastWatch()
    }

    override fun initData() {
        try {
            // The isAdded check keeps the same dialog fragment from being shown twice; failures
            // are ignored.
            if (!mLoading.isAdded)
                mLoading.show(supportFragmentManager, "loading")
        } catch (ex: Exception) {
        }
    }

    /** The delete confirmation (ConfirmationDialog) was accepted. */
    override fun onConfirm() = onDeleteClick()

    override fun onDeleteClick() {
        // Reads the field once so the null check and the request use the same entry.
        val content = pendingDeleteContent
        if (content != null) {
            viewModel.deleteLastWatch(DeleteLastWatchRequest(content.lastWatchId))
        }
    }
}

// The names this screen uses for the parts of its binding: the included toolbar (title text and
// Toolbar) and the list.
private val ListContainerBinding.toolbar: HomeSectionBinding get() = include
private val ListContainerBinding.recyclerView get() = tabs
private val HomeSectionBinding.titleText get() = firstView
private val HomeSectionBinding.toolbar get() = secondView
