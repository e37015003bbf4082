/*
 * Runs a subscription store screen. On create it requests a preload of plan categories, fills a
 * category strip, and then loads the plans and promo campaigns of the selected category. Choosing
 * a package leads to a review sheet, an optional OTP resend and verification sheet, and finally a
 * purchase request. LiveData events from the view models feed the on...Response handlers, and each
 * handler first calls initViews, which dismisses the loading dialog that initData shows on every
 * loading event. A category id and a package or campaign id passed in the launching intent are
 * applied once, after the matching lists arrive.
 */
package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.adapter.FilterAdapter
import app.adapter.SubscriptionItemHolderFactory
import app.adapter.SubscriptionPagerAdapter
import app.binding.SubscriptionBinding
import app.ui2.SubscriptionViewProvider
import callback.PromoListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PromoCodeDTO
import com.lorrovia.yatha.model.SubscriptionCategoryVO
import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.model.SubscriptionItemVO
import com.lorrovia.yatha.model.SubscriptionListVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.SubscriptionListByCategoryIDRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SubscriptionListByCategoryIDResponse
import com.lorrovia.yatha.network.response.SubscriptionPackagePreloadResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import javax.inject.Inject
import app.listener.ItemClickListener
import app.listener.SubscriptionListener
import app.ui3.OtpVerificationSheet
import app.ui3.PromoReviewPaymentSheet
import app.ui3.ReviewPaymentSheet
import app.ui3.SubscriptionDialogs
import app.state.AppState
import app.ui2.InjectingActivity
import app.ui2.MediaIntentHelper
import app.util.ViewUtils
import app.viewmodel.AccountViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PurchaseViewModel

/**
 * The activity implements the item, subscription and promo listener interfaces and passes itself
 * to each adapter and sheet it creates, so their callbacks come back to the overrides below.
 */
@AndroidEntryPoint
class SubscriptionActivity : InjectingActivity(6), ItemClickListener, SubscriptionListener, PromoListener {

    /**
     * LazyThreadSafetyMode.NONE is used because the binding is created and read only from
     * lifecycle and UI callbacks, which run on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SubscriptionViewProvider(this, 0).invoke() as SubscriptionBinding }
    private val categoryAdapter by lazy { FilterAdapter(this) }
    private val subscriptionListAdapter by lazy { SubscriptionItemHolderFactory(this) }
    val subscriptionViewModel: PurchaseViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    private val walletViewModel: AccountViewModel by viewModels()
    private val promoAdapter by lazy { SubscriptionPagerAdapter(this, this) }

    @Inject
    lateinit var mLoading: LoadingDialog

    private var selectedCategory: SubscriptionCategoryVO? = null
    /**
     * Set by resendOtp and read again when the resend response arrives, so resendOtp must run
     * before onResendOtpResponse can build the verification sheet.
     */
    private var otpReference = ""
    private var otpId = -1
    /**
     * The value -1 means no pre-selection. onCreate fills it from the saved state or the intent,
     * and onPreloadResponse consumes it.
     */
    private var preselectCategoryId: Int = -1
    private var preselectDetailsId: Int = -1
    /**
     * Becomes true after the first successful list response so that the package or promo
     * pre-selection opens only once, not again on later category changes.
     */
    private var preselectApplied = false

    // Package last chosen by the user; used to show the review sheet again
    // when no phone number is known yet.
    private var selectedItem: SubscriptionItemVO? = null

    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            // Intentionally empty: dismiss dialog exception ignored
        }
    }

    override fun resendOtp(id: Int, reference: String) {
        otpId = id
        otpReference = reference
        otpViewModel.resendOtp(ResendOTPRequest(5, otpReference))
    }

    override fun initData() {
        try {
            // Calling show on a DialogFragment that is already added throws an exception, so the
            // isAdded check lets repeated loading events share one dialog.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
            // Intentionally empty: loading dialog exception not critical
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Retrieve pre-selection parameters
        preselectCategoryId = (savedInstanceState?.getInt("EXTRA_PRESELECT_CATEGORY_ID")
            ?: intent.getIntExtra("EXTRA_PRESELECT_CATEGORY_ID", -1))
        preselectDetailsId = intent.getIntExtra("EXTRA_PRESELECT_DETAILS_ID", -1)

        binding.rvCategories.apply {
            setHasFixedSize(true)
            adapter = categoryAdapter
        }

        binding.rvSubscriptionList.apply {
            setHasFixedSize(true)
            adapter = subscriptionListAdapter
        }

        with(binding.llPromo) {
            pager.adapter = promoAdapter
            indicator.setViewPager(pager)
        }

        // Setup back button
        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.txtHistory.setOnClickListener {
            startActivity(Intent(this, SubscriptionHistoryActivity::class.java))
        }

        // When a non-null login event arrives, the loading dialog is dismissed.
        walletViewModel.mLoginEvent.observe(this) { data ->
            if (data != null) {
                initViews()
            }
        }

        subscriptionViewModel.mPurchaseEvent.observe(this) { data ->
            onPurchaseResponse(data)
        }
        subscriptionViewModel.mCategoryJsonEvent.observe(this) { data ->
            onSubscriptionListResponse(data)
        }
        subscriptionViewModel.mPreloadEvent.observe(this) { data ->
            onPreloadResponse(data)
        }
        otpViewModel.mResendOTPEvent.observe(this) { data ->
            onResendOtpResponse(data)
        }
        // Every loading event only shows the dialog. Each response handler dismisses it again
        // through initViews.
        subscriptionViewModel.mLoadingEvent.observe(this) {
            initData()
        }

        subscriptionViewModel.fetchSubscriptionPreload()
    }

    fun requireBinding(): SubscriptionBinding = binding

    /** Error codes and messages of a response may be missing; they are shown as empty text. */
    @JvmName("handleNullableApiError") fun handleApiError(code: String?, message: String?, title: String) = handleApiError(code ?: "", message ?: "", title)

    override fun onResume() {
        super.onResume()
        with(binding) {
            // This runs on every resume, so coming back from a login screen updates the visibility
            // of the history link without recreating the activity.
            val sessionId = com.bumptech.glide.user.sessionId
            if (sessionId != "") {
                txtHistory.visibility = View.VISIBLE
            } else {
                txtHistory.visibility = View.GONE
            }
        }
    }

    override fun onDialogDismissed(requestCode: Int) { }

    /**
     * On success with data, this opens the OTP sheet built from the reference and id saved by
     * resendOtp. Its completion callback purchases otpId as the package id. Errors go to
     * handleApiError for the first error, or else the plain message goes to f_2.H. A null response
     * only dismisses the loader.
     */
    fun onResendOtpResponse(success: ResendOTPResponse?) {
        initViews()
        success?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { body ->
                    OtpVerificationSheet(otpReference, otpId, body) { purchasePackage(otpId) }
                        .show(supportFragmentManager, null)
                }
            } else if (!it.errors.isNullOrEmpty()) {
                handleApiError(it.errors?.get(0)?.code, it.errors?.get(0)?.message, "")
            } else {
                f_2.H(this, it.message)
            }
        }
    }

    /**
     * Success shows a closable dialog that finishes the activity. For failures, only the first
     * error's code is checked: "2072" shows the low-balance dialog with mainBalance, "2075" and
     * "6007" show an info dialog with no action, and "6006" shows one that finishes the activity.
     * Any other code goes to handleApiError.
     */
    fun onPurchaseResponse(success: SuccessResponse?) {
        initViews()
        success?.let {
            if (it.isResponseSuccess()) {
                val message = getString(R.string.str_subscription_success)
                SubscriptionDialogs.showClosableInfoDialog(this, this, message) { finish() }
            } else {
                if (!it.errors.isNullOrEmpty()) {
                    when (it.errors?.get(0)?.code) {

                        "2072" -> {
                            SubscriptionDialogs.showLowBalanceDialog(this, this, it.mainBalance.toString())
                        }

                        "2075" -> {
                            SubscriptionDialogs.showInfoDialog(this, this, it.emptyTitle, it.emptyMessage, null)
                        }

                        "6006" -> {
                            SubscriptionDialogs.showInfoDialog(this, this, it.emptyTitle, it.emptyMessage) { finish() }
                        }

                        "6007" -> {
                            SubscriptionDialogs.showInfoDialog(this, this, it.emptyTitle, it.emptyMessage, null)
                        }

                        else -> {
                            handleApiError(
                                it.errors?.get(0)?.code,
                                it.errors?.get(0)?.message,
                                ""
                            )
                        }
                    }
                } else {
                    f_2.H(this, it.message)
                }
            }
        }
    }

    fun onSubscriptionListResponse(success: SubscriptionListByCategoryIDResponse?) {
        initViews()
        success?.let { response ->
            if (response.isResponseSuccess()) {
                response.data?.let {
                    // Update subscription plans list
                    if (!it.subscriptionTypes.isEmpty()) {
                        subscriptionListAdapter.setItems(it.subscriptionTypes)
                    } else {
                        // A fresh empty list clears the plans of the previously selected category
                        // instead of leaving them on screen.
                        subscriptionListAdapter.setItems(ArrayList())
                    }

                    // Handle promo code visibility (hide if empty, show if non-empty)
                    if (!it.promoCodeCampaignList.isEmpty()) {
                        ViewUtils.show(binding.llPromo.pager)
                        ViewUtils.show(binding.llPromo.indicator)
                        // The whole promo list is replaced, so notifyDataSetChanged is used rather
                        // than item-level notifications.
                        promoAdapter.promos = it.promoCodeCampaignList.toMutableList()
                        promoAdapter.notifyDataSetChanged()
                    } else {
                        ViewUtils.hide(binding.llPromo.pager)
                        ViewUtils.hide(binding.llPromo.indicator)
                        promoAdapter.promos = ArrayList()
                        promoAdapter.notifyDataSetChanged()
                    }
                    // Example: with preselectDetailsId 42, each plan type holding package 42 has
                    // that package renamed and re-logoed with the plan type's name and logo, and
                    // then passed to onPackageSelected. If a promo campaign also has id 42, its
                    // review opens too.
                    if (preselectDetailsId != -1 && !preselectApplied) {
                        // Open every package whose id matches the pre-selected one
                        for (planType in subscriptionListAdapter.items.filterIsInstance<SubscriptionListVO>()) {
                            val match = planType.subscriptionPackages.find { item -> item.packageId == preselectDetailsId }
                            if (match != null) {
                                val selectedPlanType = SubscriptionTypeVO(
                                    planType.id,
                                    planType.name,
                                    planType.logo
                                )
                                val selectedPkg = planType.subscriptionPackages.first { item -> item.packageId == preselectDetailsId }
                                selectedPkg.name = selectedPlanType.name
                                selectedPkg.logo = selectedPlanType.logo
                                onPackageSelected(selectedPkg)
                            }
                        }
                        val selectedPromo = it.promoCodeCampaignList.find { promo -> promo.campaignId == preselectDetailsId }
                        if (selectedPromo != null) {
                            showPromoReview(it.promoCodeCampaignList.first { promo -> promo.campaignId == preselectDetailsId })
                        }
                        // This is set even when nothing matched, so an id that does not exist is
                        // dropped after the first list instead of being retried.
                        preselectApplied = true
                    }
                }
            } else if (!response.errors.isNullOrEmpty()) {
                handleApiError(response.errors?.get(0)?.code, response.errors?.get(0)?.message, "")
            } else {
                f_2.H(this, response.message)
            }
        }
    }

    fun onPreloadResponse(success: SubscriptionPackagePreloadResponse?) {
        initViews()
        success?.let { response ->
            if (response.isResponseSuccess()) {
                response.data?.let {
                    val categories = it.subscriptionPlanCategories
                    if (!categories.isEmpty()) {
                        // Fill the category list and mark the pre-selected category
                        val preselectId = preselectCategoryId
                        categoryAdapter.setItems(categories.toMutableList())
                        // Example: categories with ids [3, 7, 9] and preselectId 7 give index 1.
                        // An unknown id such as 12 gives -1, which falls back to 0.
                        if (preselectId != -1) {
                            val items = categoryAdapter.items
                            if (!items.isNullOrEmpty()) {
                                // The cast is needed because the adapter exposes its items without
                                // the category type.
                                val index = items.indexOfFirst { cat -> (cat as SubscriptionCategoryVO).id == preselectId }
                                categoryAdapter.selectItem(if (index < 0) 0 else index)
                            }
                        } else {
                            categoryAdapter.selectItem(0)
                        }
                        // This repeats the lookup on the same list used for the adapter, so
                        // selectedCategory matches the highlighted chip. When no id was passed, -1
                        // normally matches nothing and index 0 is chosen, as above.
                        val selIndex = categories.indexOfFirst { cat -> cat.id == preselectCategoryId }
                        val selectedIndex = if (selIndex >= 0) selIndex else 0
                        selectedCategory = categories[selectedIndex]
                        // Bring the selected category into view
                        binding.rvCategories.post { binding.rvCategories.scrollToPosition(selectedIndex) }
                        // The preload only supplies categories, so the plans of the chosen
                        // category are fetched as a second request.
                        loadSubscriptionList()
                    }
                }
            } else if (!response.errors.isNullOrEmpty()) {
                handleApiError(response.errors?.get(0)?.code, response.errors?.get(0)?.message, "")
            } else {
                f_2.H(this, response.message)
            }
        }
    }

    // <editor-fold desc="category loaded">

    override fun onCategorySelected(data: SubscriptionCategoryVO) {
        this.selectedCategory = data
        loadSubscriptionList()
    }

    private fun loadSubscriptionList() {
        selectedCategory?.let {
            // The request takes the category id as a string. Nothing is fetched while no category
            // is selected.
            subscriptionViewModel.fetchSubscriptionListByCategory(SubscriptionListByCategoryIDRequest(it.id.toString()))
        }
    }

    // </editor-fold>

    // <editor-fold desc="purchase plan">

    override fun onPackageSelected(data: SubscriptionItemVO) {
        // Gate behind authentication.
        if (com.bumptech.glide.user.sessionId.length > 0) {
            // This copies the package's id, name, prices, descriptions, display name, logo and
            // default flag into a plan. The other constructor positions get fixed empty strings
            // and -1.
            val planVO = SubscriptionPlanVO(
                data.packageId,
                data.planName,
                data.sellingPrice,
                data.sellingPriceDesc,
                "",
                -1,
                -1,
                "",
                -1,
                "",
                -1,
                "",
                data.originalPriceDesc,
                data.discountDesc,
                "",
                data.name,
                data.logo,
                data.isDefault
            )
            selectedItem = data
            showPlanConfirmation(planVO)
        } else {
            // Prompt the user to log in.
            AppState.loginRequired = true
            walletViewModel.showLogin()
        }
    }

    override fun onHistorySelected(data: SubscriptionHistoryVO) {
    }

    override fun showPlanConfirmation(data: SubscriptionPlanVO) {
        ReviewPaymentSheet(this, data)
            .show(supportFragmentManager, null)
    }

    override fun purchasePackage(packageId: Int) {
        // With a known phone number, purchase directly; otherwise show the review sheet again.
        if (com.bumptech.glide.user.phoneNo != "") {
            val request = SubscriptionPackagePurchaseRequest(packageId.toString(), com.bumptech.glide.user.phoneNo)
            subscriptionViewModel.purchase(request)
        } else {
            selectedItem?.let {
                val plan = SubscriptionPlanVO(
                    it.packageId,
                    it.planName,
                    it.sellingPrice,
                    it.sellingPriceDesc,
                    "",
                    -1,
                    -1,
                    "",
                    -1,
                    "",
                    -1,
                    "",
                    it.originalPriceDesc,
                    it.discountDesc,
                    "",
                    it.name,
                    it.logo,
                    it.isDefault
                )
                showPlanConfirmation(plan)
            }
        }
    }

    // </editor-fold>

    override fun showPlanDetail(data: SubscriptionPlanVO, detail: SubscriptionDetailVO?) {
        SubscriptionDialogs.showPlanDetailDialog(this, this, this, data, detail)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current category is preferred. The original pre-selected id is saved only when no
        // category was chosen yet.
        outState.putInt("EXTRA_PRESELECT_CATEGORY_ID", selectedCategory?.id ?: preselectCategoryId)
    }

    fun showPromoReview(data: PromoCodeDTO) {
        // Without a session, this starts the login screen instead. With a session, confirming the
        // sheet purchases the campaign id through purchasePackage, so the phone-number check above
        // applies to promos too.
        if (com.bumptech.glide.user.sessionId.length > 0) {
            val dlg = PromoReviewPaymentSheet(data) { purchasePackage(data.campaignId) }
            dlg.show(supportFragmentManager, "PromoReview")
        } else {
            startActivity(MediaIntentHelper.createLoginIntent(this, null, true, true, 1, 0))
        }
    }
}
