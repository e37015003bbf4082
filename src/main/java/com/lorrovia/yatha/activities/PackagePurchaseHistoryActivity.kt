/*
 * Shows the user's purchase history of packages as a paged list with a date-filter spinner, and
 * lets the user open a package's detail and buy it. onCreate binds the views by hand, attaches the
 * list adapter and paging scroll listener, registers observers on the view models' results and
 * then requests the date filters. Each handle*Response method first calls initViews to dismiss the
 * loading dialog, then either uses the data or reports the first error. Paging state lives in
 * pageNumber, selectedFilterIndex, packages and hasMorePages. A history tap fetches the detail,
 * the detail sheet stores selectedPackage, and onPurchaseClicked buys it.
 */
package com.lorrovia.yatha.activities

import app.adapter.MultiViewTypeAdapter
import app.adapter.SpinnerAdapter
import android.os.Bundle
import android.widget.TextView
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DialogDismissClickListener
import callbacks.FunctionObserver
import app.callbacks2.NavigationClickListener
import app.callbacks2.TabClickListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.PackageCategoryVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseHistoryRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.response.DateFilterResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseHistoryResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.bumptech.glide.f_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import crash.CrashReporter
import app.binding.HomeSectionBinding
import app.binding.PackagesPurchaseSuccessBinding
import app.binding.PromoBinding
import app.binding.SectionBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.PackageCallbacks
import app.dialog.LoadingDialog
import logging.AppLogger
import app.compat.CompatDelegate
import app.ui3.DismissClickListener
import app.ui3.PackageActionListener
import app.ui3.PackageDetailSheet
import app.ui2.ActivityDelegateCallback
import app.ui2.ActivityMembersInjector
import app.ui2.PackagePurchaseClickListener
import app.ui2.PagingScrollListener
import app.ui2.PurchaseResultObserver
import app.ui2.SpinnerSelectionListener
import app.viewmodel.AccountViewModel
import app.viewmodel.PackageViewModel

/**
 * Implements PackageCallbacks and PackageActionListener, so the history adapter and the detail
 * sheet, which both receive this activity, can call back into it.
 */
class PackagePurchaseHistoryActivity :
    ActivityMembersInjector(20), PackageCallbacks, PackageActionListener {
    /**
     * Assigned only in onCreate after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SectionBinding
    /**
     * Created in onCreate before any observer is registered, so every response handler that calls
     * setItems finds it initialised.
     */
    lateinit var mAdapter: MultiViewTypeAdapter
    /**
     * Set only when a detail response succeeds with data; onPurchaseClicked buys this package and
     * does nothing while it is null.
     */
    var selectedPackage: PackageDetailVO? = null
    /**
     * Becomes true after any non-empty history page and false after an empty one.
     */
    var hasMorePages = false
    /**
     * Stays null until onCreate builds it from the list; the !! in recyclerViewPositionHelper
     * throws NullPointerException if it is read earlier.
     */
    var paginationHelper: CompatDelegate? = null

    /** Visible positions of the history list, read by the paging scroll listener. */
    val recyclerViewPositionHelper: CompatDelegate get() = paginationHelper!!

    /** A history row was tapped (the list adapter forwards it here). */
    fun onHistoryItemClicked(data: PackagesHistoryVO) = onHistoryClicked(data)

    @Inject
    lateinit var mLoading: LoadingDialog
    val purchaseViewModel: PackageViewModel by viewModels()
    val dateFilterViewModel: AccountViewModel by viewModels()
    /**
     * Starts at -1 and is sent as the first field of every history request.
     */
    var selectedFilterIndex = -1
    /**
     * One-based: page 1 replaces the accumulated list, and any later page is appended to it.
     */
    var pageNumber = 1
    /**
     * Holds every page loaded so far; page 1 replaces the reference rather than clearing it.
     */
    var packages = mutableListOf<PackagesHistoryVO>()
    val scrollListener = PagingScrollListener(this, 5)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Resets the injected flag and registers a listener that ComponentActivity runs once a
        // context is available, which happens before onCreate.
        injected = false
        addOnContextAvailableListener(app.ui2.ContextAvailableCallback(this, 0))
    }

    /**
     * Sends the current filter index and page number; the call runs in viewModelScope, so it is
     * tied to the ViewModel's lifetime rather than to this activity instance.
     */
    fun loadPurchaseHistory() {
        val viewModel = purchaseViewModel
        val request = PackagePurchaseHistoryRequest(selectedFilterIndex, pageNumber)
        viewModel.viewModelScope.launch {
            viewModel.getPurchaseHistory(request)
        }
    }

    /**
     * A null response only dismisses the loading dialog. On success with data, the package is
     * stored and shown in a sheet; success with null data shows nothing. On failure, an empty
     * error list hands the message to f_2.H; otherwise only the first error's code and message go
     * to handleApiError.
     */
    fun handlePackageDetailResponse(response: PackageDetailResponse?) {
        initViews()
        response?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { packagesDetail ->
                    selectedPackage = packagesDetail
                    // The sheet gets this activity as its listener so that its callbacks reach
                    // this activity.
                    val sheet = PackageDetailSheet(0)
                    sheet.listener = this
                    sheet.payload = packagesDetail
                    sheet.show(supportFragmentManager, null)
                }
            } else {
                if (it.errors.isNullOrEmpty()) {
                    f_2.H(this, it.message)
                } else handleApiError(it.errors!![0].code, it.errors!![0].message, "")
            }
        }
    }

    /**
     * Trace: page 1 with 10 rows replaces the list (10 rows, hasMorePages true); page 2 with 10
     * rows appends (20 rows); an empty page 3 keeps the 20 rows and sets hasMorePages false. An
     * empty page 1 instead shows an empty list. A null packages field leaves the adapter
     * untouched.
     */
    fun handlePurchaseHistoryResponse(response: PackagePurchaseHistoryResponse?) {
        initViews()
        response?.let { it1 ->
            if (it1.isResponseSuccess()) {
                it1.data?.let {
                    it.packages?.let { packages ->
                        if (packages.isNotEmpty()) {
                            hasMorePages = true
                            if (pageNumber == 1) {
                                // Keeps the response's own list, so later pages are added to that
                                // same list object.
                                this.packages = packages
                            } else this.packages.addAll(packages)
                        } else {
                            if (pageNumber == 1) this.packages = mutableListOf()
                            hasMorePages = false
                        }
                        // Passes the whole accumulated list each time, not just the new page.
                        mAdapter.setItems(this.packages)
                    }
                }
            } else {
                if (it1.errors.isNullOrEmpty()) {
                    f_2.H(this, it1.message)
                } else handleApiError(it1.errors!![0].code, it1.errors!![0].message, "")
            }
        }
    }

    /**
     * On success, shows a purchase-success sheet; on failure, error "2072" opens the low-balance
     * sheet and any other error follows the same path as the other handlers.
     */
    fun handlePurchaseResponse(response: PackagePurchaseResponse?) {
        initViews()
        response?.let { it1 ->
            if (it1.isResponseSuccess()) {
                val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val dialogBinding =
                    PackagesPurchaseSuccessBinding.inflate(layoutInflater)
                dialogBinding.vwOne.setOnClickListener(DismissClickListener(dialog, 10))
                dialogBinding.btnEdit.setOnClickListener(DismissClickListener(dialog, 11))
                // Back presses and outside taps do not close the sheet; only the two dismiss
                // listeners close it.
                dialog.setCancelable(false)
                dialog.setContentView(dialogBinding.root)
                dialog.show()
            } else {
                if (it1.errors.isNullOrEmpty()) {
                    f_2.H(this, it1.message)
                } else {
                    // Error code "2072" is answered with the low-balance sheet
                    if (it1.errors!![0].code == "2072") {
                        val dialogBalance = BottomSheetDialog(this, R.style.BottomSheetDialog)
                        dialogBalance.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        val dialogBinding = PromoBinding.inflateLowBalance(layoutInflater)
                        // Shows the mainBalance value carried by the failed response.
                        dialogBinding.partner.text = it1.mainBalance
                        dialogBinding.detail.setOnClickListener(DialogDismissClickListener(dialogBalance, 17))
                        (dialogBinding.button as View).setOnClickListener(
                            PackagePurchaseClickListener(
                                this,
                                dialogBalance,
                                1
                            )
                        )
                        // As with the success sheet, only the close icon or the purchase button
                        // can close it.
                        dialogBalance.setCancelable(false)
                        // The root of the low-balance binding becomes the sheet's content.
                        dialogBalance.setContentView(dialogBinding.image)
                        dialogBalance.show()
                    } else handleApiError(it1.errors!![0].code, it1.errors!![0].message, "")
                }
            }
        }
    }

    override fun onCategorySelected(data: PackageCategoryVO) {
    }

    /**
     * Three cases: an empty sessionId starts a session through AccountViewModel; a session with an
     * empty phoneNo opens a login sheet; when both are set, selectedPackage is purchased. Unlike
     * the history and date-filter calls, the purchase is not wrapped in a viewModelScope launch
     * here.
     */
    override fun onPurchaseClicked() {
        if (com.bumptech.glide.user.sessionId != "") {
            if (com.bumptech.glide.user.phoneNo != "") {
                selectedPackage?.let {
                    purchaseViewModel.purchasePackage(PackagePurchaseRequest(it.id))
                }
            } else {
                val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val dialogBinding =
                    HomeSectionBinding.inflatePurchaseLogin(layoutInflater, null)
                dialogBinding.secondView.setOnClickListener(TabClickListener(5))
                dialogBinding.thirdView.setOnClickListener(DialogDismissClickListener(dialog, 18))
                dialogBinding.firstView.setOnClickListener(
                    PackagePurchaseClickListener(
                        this,
                        dialog,
                        0
                    )
                )
                // Closable only through thirdView's dismiss listener or firstView's purchase
                // listener, not by back or outside taps.
                dialog.setCancelable(false)
                dialog.setContentView(dialogBinding.root)
                dialog.show()
            }
        } else AccountViewModel.createSession(dateFilterViewModel)
    }

    override fun onPackageClicked(data: PackageVO) {
    }

    /**
     * Called first by every response handler. Any exception from dismiss is logged and reported
     * instead of being thrown, so the handler goes on to process the response.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.instance.tag("PackagePurchaseHistoryActivity")
            e.message
            CrashReporter.report()
        }
    }

    /**
     * Each lookup first records its id in missingId, so the exception names the first view that is
     * absent. For example, if spnFilter is missing, the chain stops there and R.id.spnFilter is
     * reported. lyToolbar and tvTitle are only checked for presence and are not passed to
     * SectionBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_packages_purchase_history, null, false)
        // Binds the views by hand; the id of the first missing view is reported
        var missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
        if (ivBack != null) {
            missingId = R.id.lyToolbar
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.lyToolbar) != null) {
                missingId = R.id.rvPackagesPurchaseHistory
                val rvHistory = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvPackagesPurchaseHistory)
                if (rvHistory != null) {
                    missingId = R.id.spnFilter
                    val spnFilter = ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.spnFilter)
                    if (spnFilter != null) {
                        missingId = R.id.tvChooseDate
                        val tvChooseDate = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvChooseDate)
                        if (tvChooseDate != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle) != null) {
                                binding = SectionBinding(
                                    view as ConstraintLayout,
                                    ivBack,
                                    rvHistory,
                                    spnFilter,
                                    tvChooseDate
                                )
                                // The layout is set before the adapter, scroll listener and click
                                // listeners are attached to its views.
                                setContentView(binding.root)
                                mAdapter = MultiViewTypeAdapter(this, 6)
                                val recyclerView = binding.recyclerView
                                recyclerView.setHasFixedSize(true)
                                recyclerView.adapter = mAdapter
                                recyclerView.addOnScrollListener(scrollListener)
                                val layoutManager = recyclerView.layoutManager
                                // Takes whatever layout manager the layout assigned to the list;
                                // it is passed on even if it is null.
                                paginationHelper = CompatDelegate(recyclerView, layoutManager)
                                binding.backButton.setOnClickListener(NavigationClickListener(this, 18))
                                binding.dateLabel.setOnClickListener(TabClickListener(5))
                                // Every observer uses this activity as its lifecycle owner, so
                                // updates stop when the activity is destroyed.
                                dateFilterViewModel.sessionResult.observe(
                                    this,
                                    FunctionObserver(PurchaseResultObserver(this, 0), 19)
                                )
                                purchaseViewModel.dateFilterResult.observe(
                                    this,
                                    FunctionObserver(PurchaseResultObserver(this, 1), 19)
                                )
                                purchaseViewModel.historyResult.observe(
                                    this,
                                    FunctionObserver(PurchaseResultObserver(this, 2), 19)
                                )
                                purchaseViewModel.detailResult.observe(
                                    this,
                                    FunctionObserver(PurchaseResultObserver(this, 3), 19)
                                )
                                purchaseViewModel.purchaseResult.observe(
                                    this,
                                    FunctionObserver(PurchaseResultObserver(this, 4), 19)
                                )
                                val viewModel = purchaseViewModel
                                // Only the date filters are requested at start-up; the loading
                                // dialog is not shown here.
                                viewModel.viewModelScope.launch {
                                    viewModel.getDateFilters()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when the chain above did not return, with missingId naming the first view
        // that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Only the package id of the tapped row is sent; the result comes back through the view
     * model's detailResult.
     */
    override fun onHistoryClicked(data: PackagesHistoryVO) {
        purchaseViewModel.fetchPackageDetail(PackageDetailRequest(data.packageId))
    }

    /**
     * Skips showing when the dialog is already added, because showing the same fragment twice
     * throws IllegalStateException; any other exception is logged and reported.
     */
    override fun initData() {
        try {
            if (mLoading.isAdded) {
                return
            }
            mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.instance.tag("PackagePurchaseHistoryActivity")
            CrashReporter.report()
        }
    }

    /**
     * On success, fills the spinner with the returned filters and attaches the selection listener
     * to it. A null data or filter list leaves the spinner unchanged. Errors go to f_2.H or
     * handleApiError, as in the other handlers.
     */
    fun handleDateFilterResponse(response: DateFilterResponse?) {
        initViews()
        response?.let { it1 ->
            if (it1.isResponseSuccess()) {
                it1.data?.let {
                    it.dateFilterList?.let { dates ->
                        val adapter = SpinnerAdapter(this, dates)
                        (binding.list as AppCompatSpinner).adapter = adapter
                        (binding.list as AppCompatSpinner).onItemSelectedListener = SpinnerSelectionListener(this, adapter, 3)
                    }
                }
            } else {
                if (it1.errors.isNullOrEmpty())
                    f_2.H(this, it1.message)
                else handleApiError(it1.errors!![0].code, it1.errors!![0].message, "")
            }
        }
    }
}

// Names this screen uses for the views of its bindings.
/** History list (rvPackagesPurchaseHistory). */
private val SectionBinding.recyclerView: RecyclerView get() = title as RecyclerView
/** Back arrow (ivBack). */
private val SectionBinding.backButton: View get() = icon as View
/** "Choose date" label (tvChooseDate). */
private val SectionBinding.dateLabel: View get() = card as View
/** Close icon of the purchase-success sheet. */
private val PackagesPurchaseSuccessBinding.vwOne: View get() = ivClose
/** "Okay" button of the purchase-success sheet. */
private val PackagesPurchaseSuccessBinding.btnEdit: View get() = btnOkay
/** Main balance text of the low-balance sheet (tvMainBalance). */
private val PromoBinding.partner: TextView get() = tvLiveTitle as TextView
/** Close icon of the low-balance sheet (ivClose). */
private val PromoBinding.detail: View get() = ivLiveChannelLogo
/** Root of the low-balance sheet. */
private val PromoBinding.image: View get() = root
