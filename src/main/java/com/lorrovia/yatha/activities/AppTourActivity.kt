/*
 * Plays the app tour: it loads tour pages through SettingsViewModel into a ViewPager and leaves
 * for the main screen whenever there is nothing to show. onCreate attaches an adapter with an
 * empty list, registers an observer and then requests the tour. handleTours closes the loading
 * dialog and either fills the pager or calls navigateToMain. Leaving starts the main activity on
 * the home item and finishes this one.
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
    val binding: LinearPagerBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateTourBinding(
            layoutInflater
        )
    }
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var mAdapter: TourPagerAdapter
    /**
     * The latest tour list received; each successful response with data replaces it wholesale.
     */
    var tours: List<AppTourVO> = ArrayList<AppTourVO>()
    lateinit var mLoading: LoadingDialog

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
        // The adapter starts with an empty list and a reference to this activity and is attached
        // before any data arrives; handleTours later swaps its list and calls
        // notifyDataSetChanged.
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
     * Each response leads to exactly one outcome. Success with a non-empty list fills the pager
     * and stays. Success with an empty list, an error response, a null response or success with
     * null data each call navigateToMain once; the last two go through the check at the end.
     * Example: 3 tours show 3 pages, while 0 tours refresh the adapter with the empty list and
     * then leave.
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
        // Covers the two cases the branches above skip: no response at all, and a successful
        // response without data.
        if (response == null || (response.isResponseSuccess() && response.data == null)) {
            navigateToMain()
        }
    }

    /** Renders the tours of a response, as [handleTours]. */
    fun showAppTour(response: AppTourResponse?) = handleTours(response)

    /**
     * The tour request failed without a response. The tour is optional and the layout has no
     * retry view, so the app goes on to the main screen.
     */
    fun showRetryView() {
        navigateToMain()
    }

    /** Shows [message] as a toast and goes on to the main screen. */
    fun showError(message: String) {
        initViews()
        showToast(message)
        navigateToMain()
    }

    fun navigateToMain() {
        // The intent opens the main screen on the home navigation item.
        val intent: Intent = app.main.MainIntentFactory.createMainIntent(this, com.lorrovia.yatha.R.id.navigation_home)
        startActivity(intent)
        // finish removes the tour from the back stack, so Back on the main screen does not return
        // here.
        finish()
    }

    companion object {
        private val DEFAULT_MODE = 0
    }
}

/** Inflates activity_app_tour: a LinearLayout root holding the tour ViewPager. */
private fun inflateTourBinding(inflater: android.view.LayoutInflater): LinearPagerBinding {
    val root = inflater.inflate(com.lorrovia.yatha.R.layout.activity_app_tour, null, false) as android.widget.LinearLayout
    // The layout must contain vpAppTour; if it is absent, the NullPointerException names the
    // missing resource.
    val pager = root.findViewById<androidx.viewpager.widget.ViewPager>(com.lorrovia.yatha.R.id.vpAppTour)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.lorrovia.yatha.R.id.vpAppTour))
    return LinearPagerBinding(root, pager)
}

/** The root view of the tour binding, for setContentView. */
private fun LinearPagerBinding.getRoot(): android.view.View = viewPager1
