/*
 * Shows the user's referral code history. onCreate inflates the layout, sets the toolbar and list
 * adapter, and registers an observer on the wallet view model's referral history LiveData before
 * it requests the list. Each response, whether the observer delivers it or showReferralHistory
 * passes it in, goes through onReferralResponse. That method first dismisses the loading dialog
 * and then either fills the adapter or reports the error.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.os.Bundle
import androidx.activity.viewModels
import app.adapter.ReferralCodeHistoryHolderFactory
import app.dialog.LoadingDialog
import app.viewmodel.WalletViewModel
import com.lorrovia.yatha.R
import app.binding.ActivityReferralHistoryBinding
import com.lorrovia.yatha.network.response.ReferralHistoryResponse
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen: Referral Code History
 */
@AndroidEntryPoint
class ReferralHistoryActivity : ActivityMembersInjector(26) {

    private val viewModel: WalletViewModel by viewModels()
    lateinit var binding: ActivityReferralHistoryBinding
    lateinit var mAdapter: ReferralCodeHistoryHolderFactory
    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Dismisses the loading dialog and ignores any exception, so a failed dismiss never stops
     * onReferralResponse, which calls this first.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        try {
            // Shows the dialog only when it is not already added, so repeated calls never add a
            // second instance under the "loading" tag.
            if (mLoading.isAdded.not())
                mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLayout()
        setAdapter()
        setApiListeners()
        viewModel.getReferralHistoryList()
    }

    private fun setApiListeners() {
        viewModel.referralHistoryResponseLiveData.observe(this) { response ->
            onReferralResponse(response)
        }
    }

    /**
     * A null response only dismisses the dialog. On success a null data list leaves the adapter
     * unchanged. On failure the code and message of the first error go to handleApiError; when
     * errors is null or empty, the response message is passed to f_2.H.
     */
    private fun onReferralResponse(response: ReferralHistoryResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { dataList -> mAdapter.setItems(dataList) }
            } else {
                if (it.errors.isNullOrEmpty().not()) {
                    it.errors?.let { errors -> handleApiError(errors[0].code, errors[0].message, "") }
                } else {
                    f_2.H(this, it.message)
                }
            }
        }
    }

    /** Shows a referral history result delivered outside the LiveData observer. */
    fun showReferralHistory(response: ReferralHistoryResponse?) = onReferralResponse(response)

    /** Shows [message] as a short notice. */
    fun showError(message: String) = f_2.H(this, message)

    private fun setLayout() {
        binding.tlbReferralHistory.tvTitle.text = getString(R.string.str_referral_history)
        binding.tlbReferralHistory.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setAdapter() {
        mAdapter = ReferralCodeHistoryHolderFactory()
        binding.rvReferral.setHasFixedSize(true)
        binding.rvReferral.adapter = mAdapter
    }
}
