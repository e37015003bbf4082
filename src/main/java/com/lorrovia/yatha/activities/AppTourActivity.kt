/*
 * Shows app-tour pages in a ViewPager, loaded through SettingsViewModel, and leaves for the screen
 * built by IntentFactory when there is nothing to show. onCreate installs an empty
 * TourPagerAdapter, observes the view model's state and starts loading. handleTours closes the
 * loading dialog, then either fills the adapter or navigates away.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.adapter.TourPagerAdapter
import app.binding.LinearPagerBinding
import app.dialog.LoadingDialog
import app.ui2.BaseActivity
import app.viewmodel.SettingsViewModel
import com.lorrovia.yatha.model.AppTourVO
import com.lorrovia.yatha.network.response.AppTourResponse
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.IntentFactory

@AndroidEntryPoint
class AppTourActivity : ActivityMembersInjector(2) {
    private val binding: LinearPagerBinding by lazy(LazyThreadSafetyMode.NONE) {
        LinearPagerBinding.inflate(
            layoutInflater
        )
    }
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var mAdapter: TourPagerAdapter
    private var tours: List<AppTourVO> = ArrayList<AppTourVO>()
    private lateinit var mLoading: LoadingDialog

    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        val adapter = TourPagerAdapter()
        // The adapter starts with an empty list and a reference to this activity, so the pager can
        // be attached before any data arrives.
        adapter.tourList = ArrayList<AppTourVO>()
        adapter.activity = this
        mAdapter = adapter
        binding.viewPager.setAdapter(mAdapter)
        viewModel.state
            .observe(this) { response: AppTourResponse? -> this.handleTours(response) }
        viewModel.loadAppTour()
    }

    override fun initData() {
        try {
            if (mLoading.isAdded) {
                return
            }
            mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
        }
    }

    /**
     * Navigates to main when the list is empty, on any error, and whenever the response or its
     * data is null. Only a non-empty list keeps the user on the tour. For example, a successful
     * response with three tours updates the pager and stays on this screen.
     */
    private fun handleTours(response: AppTourResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                val data = response.data
                if (data != null) {
                    tours = data
                    mAdapter.tourList = data
                    mAdapter.notifyDataSetChanged()
                    if (data.size == 0) {
                        navigateToMain()
                    }
                }
            } else if (response.errors != null && !response.errors!!.isEmpty()) {
                navigateToMain()
            } else {
                navigateToMain()
            }
        }
        if (response?.data == null) {
            navigateToMain()
        }
    }

    /**
     * finish() removes the tour from the back stack, so pressing back from the next screen does
     * not return here.
     */
    fun navigateToMain() {
        val intent: Intent = IntentFactory.createIntent(this)
        startActivity(intent)
        finish()
    }

    companion object {
        private val DEFAULT_MODE = 0
    }
}
