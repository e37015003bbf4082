/*
 * Shows the user's balance breakdown: the main balance text plus data, bonus, voice and
 * special-offer sections, each a RecyclerView with its own adapter. onCreate wires the views,
 * registers observers on two HomeViewModel LiveData streams and then requests offers and balance.
 * handleBalanceResponse and handleSpecialOffers fill the screen as results arrive, and each
 * section is shown only when its list is non-empty. Both handlers first call initViews, which
 * dismisses the shared loading dialog. API errors go to handleApiError with the first error's code
 * and message; other failures pass the response message to f_2.H.
 */
package com.lorrovia.yatha.activities

import app.ui2.ActivityMembersInjector
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.adapter.BalanceDetailHolderFactory as BalanceDetailAdapter
import app.binding.ActivityAllBalanceBinding
import app.dialog.LoadingDialog
import app.ui2.BaseActivity
import app.viewmodel.HomeViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.BalancePackageVO
import com.lorrovia.yatha.model.SpecialOfferVO
import com.lorrovia.yatha.network.request.BalanceRequest
import com.lorrovia.yatha.network.response.GetBalanceResponse
import com.lorrovia.yatha.network.response.GetBalanceResponseBody
import com.lorrovia.yatha.network.response.SpecialOfferResponse
import com.lorrovia.yatha.network.response.SpecialOfferResponseBody
import com.bumptech.glide.appContext
import com.bumptech.glide.f_2
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import app.util.ViewUtils
import logging.AppLogger

@AndroidEntryPoint
class AllBalanceActivity : ActivityMembersInjector(0) {
    private val binding: ActivityAllBalanceBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAllBalanceBinding.inflate(
            layoutInflater
        )
    }
    private val viewModel: HomeViewModel by viewModels()
    /**
     * One adapter per section, so setItems on one adapter never changes another section's rows.
     */
    private val dataAdapter = BalanceDetailAdapter(1)
    private val bonusAdapter = BalanceDetailAdapter(2)
    private val offerAdapter = BalanceDetailAdapter(3)
    private val voiceAdapter = BalanceDetailAdapter(4)
    /**
     * Shared by initData, which shows it, and initViews, which dismisses it; both calls sit in
     * try/catch.
     */
    lateinit var mLoading: LoadingDialog

    /**
     * Dismisses the loading dialog. Each response handler calls it first, so the dialog closes
     * whether the response succeeded, failed or was null.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            // An exception from dismiss is caught and sent to CrashReporter under this class's tag
            // instead of ending the activity.
            AppLogger.tag(AllBalanceActivity::class.java.simpleName)
            e.message
            CrashReporter.report()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lazy, so this first access inflates the layout; every later access reuses the
        // same views.
        setContentView(binding.root)
        binding.toolbarLayout.tvTitle.text =
            getString(R.string.str_all_balance)
        val toolbar = binding.toolbarLayout.toolbar
        toolbar.setNavigationOnClickListener { v: View? ->
            onBackPressedDispatcher.onBackPressed()
        }
        val dataRecycler = binding.dataRecycler
        val topUpButton = binding.topUpButton
        dataRecycler.setHasFixedSize(true)
        dataRecycler.setAdapter(dataAdapter)
        val bonusRecycler = binding.bonusRecycler
        bonusRecycler.setHasFixedSize(true)
        bonusRecycler.setAdapter(bonusAdapter)
        val offerRecycler = binding.offerRecycler
        offerRecycler.setHasFixedSize(true)
        offerRecycler.setAdapter(offerAdapter)
        val voiceRecycler = binding.voiceRecycler
        voiceRecycler.setHasFixedSize(true)
        voiceRecycler.setAdapter(voiceAdapter)
        // appContext must already be set, because !! throws if it is null.
        val prefs = appContext!!.getSharedPreferences(
            "@Tom!@#Y@Th@",
            MODE_PRIVATE
        )
        // The top-up button is shown only when "topup_link" holds a non-empty string; a missing
        // key falls back to "" and so hides the button.
        if (!(prefs.getString("topup_link", "") ?: "").equals("")
        ) {
            ViewUtils.visible(topUpButton)
        } else {
            ViewUtils.gone(topUpButton)
        }
        binding.topUpButton.setOnClickListener { v: View? ->
        }
        // Both observers are registered before the requests below, with this activity as lifecycle
        // owner, so results are delivered only while the activity is active.
        viewModel.detailStateView
            .observe(this) { response: GetBalanceResponse? ->
                this@AllBalanceActivity.handleBalanceResponse(
                    response
                )
            }
        viewModel.rowStateView
            .observe(this) { response: SpecialOfferResponse? ->
                this@AllBalanceActivity.handleSpecialOffers(
                    response
                )
            }
        // The two requests are independent: each handler touches only its own sections, and the
        // only thing they share is the initViews call.
        viewModel.getSpecialOffers()
        viewModel.getBalance(BalanceRequest(2))
    }

    /**
     * Shows the loading dialog under the tag "loading" unless it is already added, so repeated
     * calls never add a second instance.
     */
    override fun initData() {
        try {
            if (mLoading.isAdded) {
                return
            }
            mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.tag(AllBalanceActivity::class.java.simpleName)
            CrashReporter.report()
        }
    }

    /**
     * Renders a balance response; a null response only dismisses the dialog. On success with a
     * body, the main balance text is replaced only by a non-null, non-empty value, and otherwise
     * the previous text stays. Each of the data, bonus and voice sections is shown with its list
     * when non-empty and hidden when empty. A successful response with null data changes nothing,
     * and the offer section is left to handleSpecialOffers.
     */
    fun handleBalanceResponse(response: GetBalanceResponse?) {
        initViews()
        if (response != null) {
            val data: GetBalanceResponse = response
            if (data.isResponseSuccess()) {
                if (data.data != null) {
                    val balanceBody: GetBalanceResponseBody = data.data!!
                    val binding: ActivityAllBalanceBinding = this.binding
                    if (balanceBody.mainBalance != null && balanceBody.mainBalance.value != "") {
                        binding.mainBalanceText.text = balanceBody.mainBalance.value
                    }
                    if (balanceBody.dataBalanceList.size > 0) {
                        binding.dataTitle.visibility = View.VISIBLE
                        binding.dataRecycler.visibility = View.VISIBLE
                        dataAdapter.setItems(balanceBody.dataBalanceList)
                    } else {
                        binding.dataTitle.visibility = View.GONE
                        binding.dataRecycler.visibility = View.GONE
                    }
                    if (balanceBody.extraBonusList.size > 0) {
                        binding.bonusTitle.visibility = View.VISIBLE
                        binding.bonusRecycler.visibility = View.VISIBLE
                        bonusAdapter.setItems(balanceBody.extraBonusList)
                    } else {
                        binding.bonusTitle.visibility = View.GONE
                        binding.bonusRecycler.visibility = View.GONE
                    }
                    if (balanceBody.voiceList.size > 0) {
                        binding.voiceTitle.visibility = View.VISIBLE
                        binding.voiceRecycler.visibility = View.VISIBLE
                        voiceAdapter.setItems(balanceBody.voiceList)
                    } else {
                        binding.voiceTitle.visibility = View.GONE
                        binding.voiceRecycler.visibility = View.GONE
                    }
                }
            } else if (data.errors != null && !data.errors!!.isEmpty()) {
                // Only the first error is passed on, always with an empty third argument; later
                // errors in the list are ignored.
                handleApiError(
                    data.errors!!.get(0)!!.code,
                    data.errors!![0]!!.message,
                    ""
                )
            } else {
                // Reached when the response is unsuccessful and its errors list is null or empty.
                f_2.H(this, data.message)
            }
        }
    }

    /**
     * Renders special offers. Each SpecialOfferVO becomes a BalancePackageVO built from its
     * expireDate, its name and the fixed "--", so offer rows reuse the balance-row shape. For
     * example, two offers give two rows and show the section, and an empty list hides it. A null
     * offer list or null data leaves the section as it was, and errors are routed as in
     * handleBalanceResponse.
     */
    fun handleSpecialOffers(response: SpecialOfferResponse?) {
        initViews()
        if (response != null) {
            val offerResponse: SpecialOfferResponse = response
            if (offerResponse.isResponseSuccess()) {
                if (offerResponse.data != null) {
                    val offerBody: SpecialOfferResponseBody = offerResponse.data!!
                    val packageList = ArrayList<BalancePackageVO?>()
                    val specialOfferVOS: List<SpecialOfferVO>? = offerBody.getOfferList()
                    if (specialOfferVOS != null) {
                        val binding: ActivityAllBalanceBinding = this.binding
                        if (specialOfferVOS.size > 0) {
                            for (offerVO in specialOfferVOS) {
                                packageList.add(
                                    BalancePackageVO(
                                        offerVO.expireDate,
                                        offerVO.name,
                                        "--"
                                    )
                                )
                            }
                            ViewUtils.visible(binding.offerTitle)
                            ViewUtils.visible(binding.offerRecycler)
                            offerAdapter.setItems(packageList)
                        } else {
                            ViewUtils.gone(binding.offerTitle)
                            ViewUtils.gone(binding.offerRecycler)
                        }
                    }
                }
            } else if (offerResponse.errors != null && !offerResponse.errors!!.isEmpty()) {
                handleApiError(
                    offerResponse.errors!![0]!!.code,
                    offerResponse.errors!![0]!!.message,
                    ""
                )
            } else {
                f_2.H(this, offerResponse.message)
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
