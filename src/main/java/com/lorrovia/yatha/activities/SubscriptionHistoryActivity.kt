/*
 * Shows the user's subscription history as a paged list, narrowed by a category tab (all, active,
 * inactive) and a date-filter spinner, and lets the user unsubscribe, subscribe again or renew a
 * package from it. onCreate reads the starting category from the intent, wires both lists and the
 * LiveData observers, then only asks the view model for the date filters. Each history request is
 * built from the shared pageSize, pageNumber and categoryFilter fields. Responses come back
 * through PurchaseViewModel and OtpViewModel LiveData into the handle methods, which dismiss the
 * loading dialog, update the list or show dialogs, and reset pageNumber to 1 to reload after a
 * successful subscribe or unsubscribe. A purchase goes to a review-payment sheet when the stored
 * user phone number is empty, and straight to a package purchase request otherwise.
 */
package com.lorrovia.yatha.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.adapter.SpinnerAdapter
import adapters.SubscriptionCategoryAdapter
import adapters.SubscriptionHistoryAdapter
import adapters.setData
import adapters.setSelectedPosition
import app.binding.ActivitySubscriptionHistoryBinding
import app.ui2.SubscriptionHistoryBindingProvider
import callbacks.SubscriptionHistoryCallbacks
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionCategoryVO
import com.lorrovia.yatha.model.SubscriptionDetailVO
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.model.SubscriptionItemVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.network.request.OneTimePurchaseRequest
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.SubscriptionHistoryRequest
import com.lorrovia.yatha.network.request.SubscriptionPackagePurchaseRequest
import com.lorrovia.yatha.network.response.DateFilterResponse
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SubscriptionHistoryResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.f_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.OtpVerificationSheet
import app.ui3.ReviewPaymentSheet
import app.ui3.SubscriptionDialogs
import listeners.HostActivity
import app.listener.ItemClickListener
import app.listener.SubscriptionListener
import app.compat.CompatDelegate
import app.dialog.LoadingDialog
import app.ui2.FinishOnClickListener
import app.ui2.InjectingActivity
import app.ui2.PagingScrollListener
import app.ui2.PurchaseRequestHandler
import app.ui2.SpinnerSelectionListener
import app.ui2.SubscriptionUnsubscribeAction
import app.viewmodel.OtpViewModel
import app.viewmodel.PurchaseViewModel
import javax.inject.Inject

/**
 * Passes itself as the listener to both adapters, the dialogs and the helper listeners, so their
 * events call back into the methods below.
 */
@AndroidEntryPoint
class SubscriptionHistoryActivity : InjectingActivity(7), SubscriptionListener,
    ItemClickListener, HostActivity, SubscriptionHistoryCallbacks {

    companion object {
        /**
         * Category id 0 is the "all" tab in the list built in onCreate; it is also the intent
         * default and the fallback filter.
         */
        val defaultCategory = 0
    }

    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * Set in onCreate from the history list and its layout manager, so it must not be read before
     * onCreate has run.
     */
    lateinit var paginationHelper: CompatDelegate
    /**
     * NONE skips locking, so the binding must only be touched from the main thread; setContentView
     * in onCreate creates it, and later accesses return that same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SubscriptionHistoryBindingProvider(0, this).invoke() as ActivitySubscriptionHistoryBinding }
    /**
     * Raw category id from the intent; only used to pick the initially selected tab.
     */
    private var categoryId = 0
    /**
     * Category sent in history requests as text; onCategorySelected replaces it with the tapped
     * tab's id.
     */
    private var categoryFilter: String = defaultCategory.toString()
    private val categoryAdapter by lazy {
        SubscriptionCategoryAdapter(this)
    }
    private val historyAdapter by lazy {
        SubscriptionHistoryAdapter(this)
    }
    val subscriptionViewModel: PurchaseViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    /**
     * Set once a subscribe response succeeds; nothing here clears it.
     */
    var subscribed = false
    /**
     * Kept from onResendOtpRequested so handleResendOtpResponse can open the OTP sheet for the
     * same number and plan.
     */
    private var phoneNumber = ""
    private var planId = -1
    private val scrollListener = PagingScrollListener(this, 8)
    /**
     * Turns false only when a page comes back empty; any non-empty page, however short, sets it
     * true.
     */
    var hasMoreData = false

    /**
     * Sent as the history requests' date range: -1 until the date filter spinner
     * (SpinnerSelectionListener, selector 5) sets the chosen filter's code.
     */
    @JvmField var pageSize = -1
    /**
     * 1-based page index; reset to 1 when the category changes or after a successful subscribe or
     * unsubscribe, which makes handleHistoryResponse replace the rows instead of appending.
     */
    var pageNumber = 1
    var oneTimePurchaseRequest: OneTimePurchaseRequest? = null
    var oneTimePurchase: OneTimePurchase? = null
    /**
     * Rows of all pages loaded so far for the current filters; replaced on page 1 and appended to
     * on later pages.
     */
    var packages: MutableList<SubscriptionHistoryVO> = arrayListOf()
    var isRefreshing: Boolean = false
    /**
     * Read by onPurchasePackage to build the review-payment plan; loadPackage copies
     * selectedHistory into it.
     */
    var selectedPackage : SubscriptionHistoryVO?=null

    /** Scroll position helper of the history list (read by the paging scroll listener). */
    val recyclerViewPositionHelper: CompatDelegate get() = paginationHelper

    /** Scrolls the category list to pos once its queued layout has run. */
    private fun scrollRunnable(pos: Int, activity: SubscriptionHistoryActivity) = Runnable {
        pos.toString().logErrorWithTag("SUB_HIS")
        // Posted to the list so it runs after the change announced by notifyDataSetChanged has
        // been laid out.
        activity.requireBinding().rvSubscriptionCategory.scrollToPosition(pos)
    }

    /**
     * Public access to the same lazily created binding.
     */
    fun requireBinding(): ActivitySubscriptionHistoryBinding = binding

    /**
     * Exposed on the JVM as bindingOf; returns the same instance as requireBinding.
     */
    @JvmName("bindingOf") fun getBinding(): ActivitySubscriptionHistoryBinding = binding

    /**
     * Exposed on the JVM as subscriptionViewModelOf.
     */
    @JvmName("subscriptionViewModelOf") fun getSubscriptionViewModel(): PurchaseViewModel = subscriptionViewModel

    /** History row whose package is being bought again. */
    var selectedHistory: SubscriptionHistoryVO? = null

    /** Cleared when a renewal starts from the confirmation dialog. */
    var selectionFlag = false

    /** Buys again the package of the selected history row (after the user confirmed it). */
    fun loadPackage(packageId: Int) {
        // onPurchasePackage reads selectedPackage, so it must be set before that call.
        selectedPackage = selectedHistory
        onPurchasePackage(packageId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here creates it; this must come before any view is looked up.
        setContentView(binding.rootView)
        intent.apply {
            // For example an extra of 2 sends "2", while 0, a missing extra or any other id such
            // as 7 sends "0".
            categoryId =
                getIntExtra("extra_category_id", defaultCategory)
            // only the "active" (1) and "inactive" (2) categories are sent as a filter
            categoryFilter = when (categoryId) {
                1, 2 -> {
                    categoryId.toString()
                }

                else -> {
                    defaultCategory.toString()
                }
            }
        }

        (categoryId.toString()).logErrorWithTag("SUB_HIS")
        binding.let { binder ->
            binder.rvSubscriptionCategory.apply {
                setHasFixedSize(true)
                adapter = categoryAdapter
            }
            binder.rvSubscription.apply {
                setHasFixedSize(true)
                adapter = historyAdapter
                addOnScrollListener(scrollListener)
                // Wraps the history list and its current layout manager for
                // recyclerViewPositionHelper.
                paginationHelper = CompatDelegate(this, layoutManager)
            }
            // Tab ids 0, 1 and 2 match the values accepted as categoryFilter above.
            val categories = arrayListOf<SubscriptionCategoryVO>()
            categories.add(
                SubscriptionCategoryVO(
                    0,
                    getString(R.string.str_title_all)
                )
            )
            categories.add(
                SubscriptionCategoryVO(
                    1,
                    getString(R.string.str_title_active)
                )
            )
            categories.add(
                SubscriptionCategoryVO(
                    2,
                    getString(R.string.str_title_inactive)
                )
            )
            categoryAdapter.setData(categories)
            // An id not among the tabs gives index -1, which is clamped to the first tab; extra 2
            // selects index 2, extra 5 selects index 0.
            categoryAdapter.setSelectedPosition(categories.indexOfFirst { it.id == categoryId }
                .let { if (it < 0) 0 else it })
            categoryAdapter.notifyDataSetChanged()
            // Uses the same clamped index, so the scrolled-to tab is the selected one.
            binding.rvSubscriptionCategory.post(scrollRunnable(categories.indexOfFirst { it.id == categoryId }
                .let { if (it < 0) 0 else it }, this))
            // The back arrow and the explore button share FinishOnClickListener, told apart by the
            // selector 0 or 1.
            binder.ivBack.setOnClickListener(
                FinishOnClickListener(
                    0,
                    this
                )
            )
            binder.btnExploreNow.setOnClickListener(
                FinishOnClickListener(1, this))
        }
        // Five purchase-related LiveData share handleSubscribeResponse, so each success shows the
        // same dialog and reloads page 1.
        subscriptionViewModel.run {
            dateFilterLiveData.observe(this@SubscriptionHistoryActivity) {
                handleDateFilterResponse(it)
            }
            subscriptionHistoryLiveData.observe(this@SubscriptionHistoryActivity) {
                handleHistoryResponse(it)
            }
            packagePurchaseLiveData.observe(this@SubscriptionHistoryActivity) {
                handleSubscribeResponse(it)
            }
            unsubscribeLiveData.observe(this@SubscriptionHistoryActivity) {
                handleUnsubscribeResponse(it)
            }
            subscribeLiveData.observe(this@SubscriptionHistoryActivity) {
                handleSubscribeResponse(it)
            }
            purchaseConfirmLiveData.observe(this@SubscriptionHistoryActivity) {
                handleSubscribeResponse(it)
            }
            otpPurchaseLiveData.observe(this@SubscriptionHistoryActivity) {
                handleSubscribeResponse(it)
            }
            directPurchaseLiveData.observe(this@SubscriptionHistoryActivity) {
                handleSubscribeResponse(it)
            }
        }
        otpViewModel.run {
            resendOtpLiveData.observe(this@SubscriptionHistoryActivity) {
                handleResendOtpResponse(it)
            }
        }
        // Only the date filters are requested here; onCreate does not load the history list
        // directly.
        subscriptionViewModel.loadDateFilters()
    }

    override fun showPlanDetail(data: SubscriptionPlanVO, vo: SubscriptionDetailVO?) {
        SubscriptionDialogs.showPlanDetailDialog(
            this,
            this,
            this,
            data,
            vo
        )
    }

    /**
     * Restarting at page 1 makes handleHistoryResponse replace the current rows with the new
     * category's.
     */
    override fun onCategorySelected(data: SubscriptionCategoryVO) {
        categoryFilter = data.id.toString()
        pageNumber = 1
        loadSubscriptionHistory()
    }

    override fun onToggleSubscription(data: SubscriptionHistoryVO) {
        // status 1 means the package is currently subscribed
        if (data.subscribeStatus == 1) {
            SubscriptionDialogs.showConfirmationDialog(
                this, this,
                SubscriptionUnsubscribeAction(
                    data,
                    this
                ),
                getString(R.string.str_unsubscription_description),
                getString(R.string.lbl_confirmation)
            )
        } else {
            // The reversed constructor argument order builds the subscribe action for a package
            // that is not currently subscribed.
            SubscriptionDialogs.showConfirmationDialog(
                this, this,
                SubscriptionUnsubscribeAction(
                    this,
                    data
                ),
                getString(R.string.str_subscription_confirm),
                getString(R.string.lbl_confirmation)
            )
        }
    }

    override fun onSubscriptionItemSelected(data: SubscriptionItemVO) {
    }

    override fun onResendOtpRequested(planId: Int, phoneNumber: String) {
        // Stored for handleResendOtpResponse, which opens the OTP sheet with these values.
        this.planId = planId
        this.phoneNumber = phoneNumber
        otpViewModel.resendOtp(ResendOTPRequest(5, this.phoneNumber))
    }

    /**
     * Shows the loading dialog unless it is already added; any exception thrown while showing it
     * is ignored.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Dismisses the loading dialog; each response handler calls this first, and exceptions from
     * dismiss are ignored.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }

    }

    override fun onClickRetry(position: Int) {
    }

    /**
     * Sends pageSize as the date range together with pageNumber and categoryFilter; the result is
     * observed through subscriptionHistoryLiveData and handled in handleHistoryResponse.
     */
    fun loadSubscriptionHistory() {
        subscriptionViewModel.loadSubscriptionHistory(
            SubscriptionHistoryRequest(
                pageSize,
                pageNumber,
                categoryFilter
            )
        )
    }

    override fun showPlanDialog(data: SubscriptionPlanVO) {
        ReviewPaymentSheet(this, data).show(supportFragmentManager, null)
    }

    var selectedIndex = -1
    var selectedDateFilter = -1

    /**
     * On success the received filter list becomes the spinner's adapter with a
     * SpinnerSelectionListener; a null response, data or list leaves the spinner unchanged. On
     * failure the first error's code and message go to handleApiError, otherwise the response
     * message is passed to f_2.H.
     */
    fun handleDateFilterResponse(response: DateFilterResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { data ->
                    data.dateFilterList?.let { dateFilters ->
                        val spinner = SpinnerAdapter(this, dateFilters)
                        binding.spnFilter.adapter = spinner
                        binding.spnFilter.onItemSelectedListener =
                            SpinnerSelectionListener(
                                this,
                                spinner,
                                5
                            )
                    }
                }
            } else {
                if (!it.errors.isNullOrEmpty()) {
                    handleApiError(
                        it.errors!![0]!!.code,
                        it.errors!![0]!!.message,
                        ""
                    )
                } else
                    f_2.H(this, it.message)
            }
        }
    }

    fun handleHistoryResponse(response: SubscriptionHistoryResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.packages?.let { subscriptionHistoryList ->
                    if (subscriptionHistoryList.isNotEmpty()) {
                        binding.rvSubscription.visibility = View.VISIBLE
                        binding.lyEmpty.visibility = View.GONE
                        hasMoreData = true
                        // Page 1 replaces packages with a copy of the received rows and later
                        // pages append to it; for example 10 rows on page 1 then 10 on page 2 give
                        // the adapter 20 rows.
                        if (pageNumber == 1) {
                                packages = subscriptionHistoryList.toMutableList()
                        } else {
                            packages.addAll(subscriptionHistoryList)
                        }
                    } else {
                        // An empty page 1 hides the list and shows the empty layout, while an
                        // empty later page keeps the rows already shown; a null packages list
                        // changes nothing at all.
                        if (pageNumber == 1) {
                            binding.rvSubscription.visibility = View.GONE
                            binding.lyEmpty.visibility = View.VISIBLE
                            packages = mutableListOf()
                        }
                        hasMoreData = false
                    }
                    historyAdapter.setData(packages)
                }
            } else {
                val errors = it.errors
                if (!errors.isNullOrEmpty()) {
                    handleApiError(
                        errors[0]!!.code,
                        errors[0]!!.message,
                        ""
                    )
                } else
                    f_2.H(this, it.message)
            }
        }
    }

    /**
     * Handles every purchase-path response; success shows the success dialog, marks subscribed and
     * reloads from page 1.
     */
    fun handleSubscribeResponse(response: SuccessResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                SubscriptionDialogs.showClosableInfoDialog(
                    this,
                    this,
                    getString(R.string.str_subscription_success)
                ) { }
                subscribed = true
                pageNumber = 1
                loadSubscriptionHistory()
            } else {
                val errors = it.errors
                if (!errors.isNullOrEmpty()) {
                    // Codes 2072, 2075, 6006 and 6007 each get their own dialog and return from
                    // the let block, so handleApiError runs only for other codes.
                    when (errors[0]!!.code) {
                        "2072" -> {
                            // Shows the user's main balance taken from the response.
                            SubscriptionDialogs.showLowBalanceDialog(
                                this,
                                this,
                                it.mainBalance.toString()
                            )
                            return@let
                        }
                        "2075" -> {
                            // Uses the response's emptyTitle and emptyMessage; 6006 and 6007 below
                            // pass the same two values to the subscribed dialog.
                            showMessageDialog(
                                it.emptyTitle,
                                it.emptyMessage
                            )
                            return@let
                        }
                        "6006" -> {
                            SubscriptionDialogs.showSubscribedDialog(
                                this,
                                this,
                                it.emptyTitle,
                                it.emptyMessage,
                                null
                            )
                            return@let
                        }
                        "6007" -> {
                            SubscriptionDialogs.showSubscribedDialog(
                                this,
                                this,
                                it.emptyTitle,
                                it.emptyMessage,
                                null
                            )
                            return@let
                        }
                    }
                    handleApiError(
                        errors[0]!!.code,
                        errors[0]!!.message,
                        ""
                    )
                } else
                    f_2.H(this, it.message)
            }
        }
    }

    /**
     * Unlike handleSubscribeResponse, success does not set subscribed; it reloads from page 1 so
     * the changed status is shown.
     */
    fun handleUnsubscribeResponse(response: SuccessResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                SubscriptionDialogs.showClosableInfoDialog(
                    this, this,
                    getString(R.string.str_unsubscription_success)
                )
                pageNumber = 1
                loadSubscriptionHistory()
            } else {
                val errors = it.errors
                if (!errors.isNullOrEmpty()) {
                    handleApiError(
                        errors[0]!!.code,
                        errors[0]!!.message,
                        ""
                    )
                } else
                    f_2.H(this, it.message)
            }
        }
    }

    /**
     * Opens the OTP sheet with the phone number and plan id saved by onResendOtpRequested, the
     * returned data and a PurchaseRequestHandler built with selector 3; a null data field opens
     * nothing.
     */
    fun handleResendOtpResponse(response: ResendOTPResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.let {
                    OtpVerificationSheet(
                        phoneNumber,
                        planId,
                        it,
                        PurchaseRequestHandler(
                            this,
                            3
                        )
                    )
                        .show(supportFragmentManager, null)
                }
            } else {
                val errors = it.errors
                if (!errors.isNullOrEmpty()) {
                    handleApiError(
                        errors[0].code,
                        errors[0].message,
                        ""
                    )
                } else
                    f_2.H(this, it.message)
            }
        }
    }

    /**
     * position is sent as the package id text, and loadPackage passes a package id here. With an
     * empty stored user phone number the selected package becomes a one-time SubscriptionPlanVO
     * shown in the review-payment sheet, and nothing happens when selectedPackage is null;
     * otherwise the purchase request goes straight to the view model with that phone number.
     */
    override fun onPurchasePackage(position: Int) {
        if (com.bumptech.glide.user.phoneNo == "")
            selectedPackage?.let {
                // Fields the history row does not carry are filled with -1 or empty strings, and a
                // null originalPriceDesc becomes an empty string.
                val plan = SubscriptionPlanVO(
                    it.subscriptionPackageId,
                    it.planName,
                    it.sellingPrice.toString(),
                    it.sellingPriceDesc,
                    "",
                    -1,
                    -1,
                    "",
                    -1,
                    "",
                    -1,
                    "",
                    it.originalPriceDesc ?: "",
                    it.discountDesc,
                    "",
                    oneTimePayment = true
                )
                showPlanDialog(plan)
            }
        else
            subscriptionViewModel.purchaseSubscriptionPackage(
                SubscriptionPackagePurchaseRequest(
                    position.toString(),
                    com.bumptech.glide.user.phoneNo
                )
            )
    }

    /**
     * Reuses showSubscribedDialog to show a plain title and message.
     */
    fun showMessageDialog(title: String, description: String) {
        SubscriptionDialogs.showSubscribedDialog(
            this, this, title, description, null
        )
    }
}

/**
 * The unsubscribe / renew action is a () -> Any? function object; the confirmation dialog runs it
 * when the user confirms.
 */
private fun SubscriptionDialogs.showConfirmationDialog(
    activity: SubscriptionHistoryActivity,
    activity1: SubscriptionHistoryActivity,
    action: SubscriptionUnsubscribeAction,
    description: String,
    title: String
) = showConfirmationDialog(activity, activity1, { action.invoke(); Unit }, description, title)
