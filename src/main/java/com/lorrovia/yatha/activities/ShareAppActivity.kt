/*
 * Shows a referral sharing screen. onCreate sets the layout and toolbar, observes the view model's
 * state and events, wires the share, code and terms views, and starts fetchShareApp in the view
 * model's scope. Referral data comes to showReferralInfo, which fills the text views and keeps the
 * terms link that the terms view later passes to getShareAppContent. Share results come to
 * handleShareResponse. Both handlers first call initViews to close the loading dialog, then send
 * the first API error to handleApiError, or pass the response message to f_2.H when there are no
 * errors.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.ShareAppBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.response.ShareAppResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import app.ui2.InjectingActivity
import app.ui2.ShareAppViewProvider
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import kotlinx.coroutines.launch
import app.viewmodel.ContentViewModel3

@AndroidEntryPoint
class ShareAppActivity : InjectingActivity(3) {

    /** Lazily property delegate that initializes ViewBinding when first accessed. */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The cast throws if the provider returns some other binding type.
        ShareAppViewProvider(this, 0).invoke() as ShareAppBinding
    }

    lateinit var mLoading: LoadingDialog
    val shareViewModel by viewModels<ContentViewModel3>()
    /**
     * Filled by a successful showReferralInfo and read when etTC is pressed.
     */
    var termsAndConditionsLink: String = ""

    /**
     * Any exception from dismiss, such as a dialog not being shown, is ignored.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (_: Exception) {

        }
    }

    /**
     * Handles the result of the share operation.
     * @param response The result of the share operation
     */
    fun handleShareResponse(response: ShareResponse?) {
        // Closes the loading dialog before the response is checked, so it closes on success,
        // failure or null.
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {  //Success response from api
                response.data?.let {
                    d_2.R(this, it.shareUrl)
                }
            } else {
                // Only the code and message of the first error are passed on.
                if (!response.errors.isNullOrEmpty()) {
                    // Handle error response from API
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
    }


    /**
     * The isAdded check keeps the dialog from being shown twice.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (_: Exception) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        (binding.tlbShareApp.firstView as TextView).text = getString(R.string.left_share_referral_code)
        (binding.tlbShareApp.secondView as Toolbar).setNavigationOnClickListener { finish() }
        // Bound to this activity's lifecycle, so updates reach the handlers only while it is
        // active.
        shareViewModel.state.observe(this,::handleShareResponse)
        shareViewModel.events.observe(this,::showReferralInfo)
        binding.btnShare.setOnClickListener {
            binding.apply { shareViewModel.onShare(this@ShareAppActivity, binding) }
        }
        binding.tvReferralCode.setOnClickListener {
            f_2.H(this, binding.tvReferralCode.text.toString())
        }
        binding.etTC.setOnClickListener {
            // The dialog opened here is closed by the initViews call at the start of each response
            // handler.
            mLoading.show(supportFragmentManager, "loading")
            shareViewModel.getShareAppContent(termsAndConditionsLink)
        }
        // Runs in the view model's scope, so the fetch belongs to the view model's lifetime rather
        // than to this activity's.
        shareViewModel.viewModelScope.launch {
            shareViewModel.fetchShareApp()
        }

    }

    /**
     * Handles the result of getting the referral program info.
     * @param response The result of getting the referral program info
     */
    fun showReferralInfo(response: ShareAppResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                // Success response from API then show output
                with(binding) {
                    response.data?.let {
                        tvReferralCode.text = it.referralCode
                        // The label and the count are joined by a space; a count of 3 ends the
                        // text with " 3".
                        tvReferralCount.text =
                            this@ShareAppActivity.resources.getString(R.string.str_referral_friends) + " " + it.referralCount
                        tvOverview.text = it.overView
                        tvBenefits.text = it.benefits
                        termsAndConditionsLink = it.termsAndConditionsLink

                    }
                    // The version-upgrade fields are passed on for any successful response, even
                    // when data is null.
                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )
                }

            } else {
                if (!response.errors.isNullOrEmpty()) {
                    // Handle error response from API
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
    }
}
