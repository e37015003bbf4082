/*
 * Runs a notification inbox with a horizontal row of category chips above a paged notification
 * list, both filled from NotificationDetailViewModel replies that NotificationResultHandler routes
 * back into the handle methods below. onCreate sets up the adapters and observers, then asks for
 * the categories and the first page, and opens one notification's detail when the companion names
 * it. A request in flight sets isLoading through initData, and answered handlers clear it through
 * initViews; fetchNotifications does nothing while that flag is set. A detail opens as a bottom
 * sheet whose action asks other view models, and their replies share, open the purchase screen or
 * start the live player.
 */
package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.adapter.NotiCategoryHolderFactory
import app.adapter.NotificationHolderFactory
import app.binding.NotificationBinding
import app.callbacks.NotificationCallbacks
import app.dialog.LoadingDialog
import app.ui2.ActivityMembersInjector
import app.ui2.ActivityViewProvider
import app.ui2.NotificationListInitializer
import app.ui2.PagingScrollListener
import app.viewmodel.AccountViewModel
import app.viewmodel.ContentViewModel3
import app.viewmodel.NotificationDetailViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PlayerViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.NotificationDetailVO
import com.lorrovia.yatha.network.request.NotificationDetailRequest
import com.lorrovia.yatha.network.request.NotificationRequest
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.response.NotificationCategoryResponse
import com.lorrovia.yatha.network.response.NotificationDetailResponse
import com.lorrovia.yatha.network.response.NotificationResponse
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import app.ui2.RecyclerViewPositionHelper
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Notification inbox: category chips on top, the paged notification list below, and a detail
 * sheet per notification whose action opens the matching screen (NotificationClickListener).
 * The static fields carry the category/detail to open from a push or a deep link.
 */
class NotificationListActivity : ActivityMembersInjector(17), NotificationCallbacks {

    /**
     * Static fields keep their values for as long as the process lives, not just for one activity;
     * -1 and the empty string stand for "not set".
     */
    companion object {
        const val DEFAULT_VALUE: Int = -1

        /**
         * This is nullable; fetchNotifications sends DEFAULT_VALUE (-1) in its place when it is
         * null.
         */
        @JvmField var selectedCategoryId: Int? = -1
        @JvmField var categoryId: Int = -1
        @JvmField var detailId: Int = -1
        @JvmField var historyFlag: String = ""
        @JvmField var notificationId: Int = -1
        @JvmField var notificationType: Int = -1
        @JvmField var notificationLink: String = ""
        @JvmField var pendingNotificationId: Int = -1
        @JvmField var pendingNotificationType: String = ""
    }

    // ---- injected (ActivityMembersInjector case 17) ----
    @JvmField var stateHolder2: AnalyticsTracker? = null
    /**
     * Throws if the injector has not yet set stateHolder2.
     */
    val analyticsTracker: AnalyticsTracker get() = stateHolder2!!
    @JvmField var loadingDialog: LoadingDialog = LoadingDialog()

    /**
     * The binding is built unsynchronized on first access, which happens at setContentView in
     * onCreate.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) { ActivityViewProvider(this, 0).invoke() as NotificationBinding }
    val binding: NotificationBinding get() = bindingLazy.value
    @JvmName("bindingOf") fun getBinding(): NotificationBinding = bindingLazy.value

    /**
     * The second argument steps by three (1, 4, 7, 10, 13) because each view model uses kinds k,
     * k+1 and k+2 of ActivityViewProvider.
     */
    val notificationViewModel: NotificationDetailViewModel by viewModelLazy(NotificationDetailViewModel::class.java, 1)
    val packagePurchaseViewModel: PackageViewModel by viewModelLazy(PackageViewModel::class.java, 4)
    /**
     * These three are kept as Lazy objects rather than delegated properties, so the observers in
     * onCreate reach them through .value.
     */
    val detailViewModel: Lazy<ContentViewModel3> = viewModelLazy(ContentViewModel3::class.java, 7)
    val loginViewModel: Lazy<AccountViewModel> = viewModelLazy(AccountViewModel::class.java, 10)
    val packageDetailViewModel: Lazy<PlayerViewModel> = viewModelLazy(PlayerViewModel::class.java, 13)
    @JvmName("packagePurchaseViewModelOf") fun getPackagePurchaseViewModel(): PackageViewModel = packagePurchaseViewModel

    /** Kinds k, k+1, k+2 of [ActivityViewProvider] give the factory, the store and the extras. */
    private fun <VM : androidx.lifecycle.ViewModel> viewModelLazy(type: Class<VM>, k: Int): Lazy<VM> =
        ViewModelLazy(
            type.kotlin,
            { ActivityViewProvider(this, k + 1).invoke() as androidx.lifecycle.ViewModelStore },
            { ActivityViewProvider(this, k).invoke() as androidx.lifecycle.ViewModelProvider.Factory },
            { ActivityViewProvider(this, k + 2).invoke() as androidx.lifecycle.viewmodel.CreationExtras },
        )

    val categoryAdapter: NotiCategoryHolderFactory by lazy { NotificationListInitializer(this, 0).invoke() as NotiCategoryHolderFactory }
    val notificationAdapter: NotificationHolderFactory by lazy { NotificationListInitializer(this, 1).invoke() as NotificationHolderFactory }
    lateinit var recyclerViewPositionHelper: RecyclerViewPositionHelper

    /** Page the list starts from; also the request code handed to the login screen. */
    var initialPageNumber: Int = 1
    /**
     * handleNotificationResponse compares against initialPageNumber: an answer for page 1 replaces
     * the list, and any other page is appended to it.
     */
    var pageNumber: Int = initialPageNumber
    /**
     * Set to false when a page comes back empty, and set back to true by selectCategory and by the
     * page setter.
     */
    var hasMoreNotifications: Boolean = true
    var isLoading: Boolean = false
    var selectedMovie: MovieVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        binding.rvNotiCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvNotiCategory.adapter = categoryAdapter
        binding.rvNotification.layoutManager = LinearLayoutManager(this)
        binding.rvNotification.adapter = notificationAdapter
        // Created after the layout manager and adapter are attached, because the helper is built
        // from that RecyclerView.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(binding.rvNotification)
        binding.rvNotification.addOnScrollListener(PagingScrollListener(this, 4))
        // A category handed over by a push replaces the selection before the first fetch below, so
        // the first page already belongs to that category.
        if (categoryId != -1) selectedCategoryId = categoryId
        // Categories come to detailState; a page of the list and a notification's detail both to readState.
        notificationViewModel.detailState.observe(this) { app.ui2.NotificationResultHandler(this, 5).invoke(it) }
        notificationViewModel.readState.observe(this) {
            // readState carries both list pages and details, so the payload type picks the route:
            // a NotificationDetailResponse goes to kind 7, and anything else goes to kind 6.
            app.ui2.NotificationResultHandler(this, if (it.data is NotificationDetailResponse) 7 else 6).invoke(it)
        }
        // Replies to the detail sheet's action (NotificationClickListener kind 1), each from the view model it asked.
        packagePurchaseViewModel.packageDetail.observe(this) { app.ui2.NotificationResultHandler(this, 2).invoke(it) }
        loginViewModel.value.accountResult.observe(this) { app.ui2.NotificationResultHandler(this, 3).invoke(it) }
        detailViewModel.value.mutableState.observe(this) { app.ui2.NotificationResultHandler(this, 4).invoke(it) }
        packageDetailViewModel.value.state.observe(this) { app.ui2.NotificationResultHandler(this, 8).invoke(it) }
        // Categories and the first page are asked for together; their replies come through
        // different states and can arrive in either order.
        notificationViewModel.loadCategories()
        fetchNotifications()
        // Opened for one notification (MainActivity sets its id): its detail shows over the list.
        if (detailId != -1) notificationViewModel.loadDetail(NotificationDetailRequest(detailId.toString(), historyFlag))
    }

    /**
     * A tapped row asks for its detail with the same historyFlag as a detail opened from outside,
     * and the reply shows the bottom sheet.
     */
    override fun onNotificationClick(item: com.lorrovia.yatha.model.NotificationVO) =
        notificationViewModel.loadDetail(NotificationDetailRequest(item.id.toString(), historyFlag))

    /** Requests page [pageNumber] of the selected category's notifications. */
    fun fetchNotifications() {
        // fetchNotifications does not set isLoading itself; a fetch made during an unanswered
        // request is dropped, not queued.
        if (isLoading) return
        notificationViewModel.loadNotifications(NotificationRequest(selectedCategoryId ?: DEFAULT_VALUE, pageNumber))
    }

    /** The page the next request asks for (the chip adapter resets it to 1). */
    var page: Int
        get() = pageNumber
        set(value) { pageNumber = value; hasMoreNotifications = true }

    /** The notifications shown; assigning a new list replaces what the adapter shows. */
    var notificationList: ArrayList<com.lorrovia.yatha.model.NotificationVO> = ArrayList()
        set(value) { field = value; notificationAdapter.setItems(value) }

    /** Loads [page] of the selected category. */
    fun loadNotifications() = fetchNotifications()

    /** A category chip was picked: restart the list from its first page. */
    fun selectCategory(id: Int) {
        // Example: with page 3 shown, picking category 5 sets the page back to 1, so the reply
        // replaces the old list instead of being appended to it.
        selectedCategoryId = id
        pageNumber = initialPageNumber
        hasMoreNotifications = true
        fetchNotifications()
    }

    /** A request answered: hide the loading dialog. */
    override fun initViews() {
        isLoading = false
        // The isAdded check skips dismissing a dialog that is not showing;
        // dismissAllowingStateLoss lets this also run after the activity's state is saved.
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    /** A request started: show the loading dialog. */
    override fun initData() {
        isLoading = true
        // The isAdded check keeps overlapping requests from showing the dialog a second time.
        if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, "loading")
    }

    /**
     * Only the first error is reported; when there are no errors, the response's own message is
     * shown as a toast.
     */
    private fun reportErrors(response: BaseObjectAPIResponse<*>) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "")
        else showToast(response.message)
    }

    fun handleCategoryResponse(response: NotificationCategoryResponse?) {
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        // Unlike the list handlers, this one does not call initViews, so a categories reply leaves
        // isLoading unchanged.
        categoryAdapter.setItems(response.data.orEmpty())
    }

    fun handleNotificationResponse(response: NotificationResponse?) {
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        val list = response.data?.notificationList.orEmpty()
        // An empty page marks the end: if page 4 returns 0 items, hasMoreNotifications becomes
        // false, and nothing is appended.
        hasMoreNotifications = list.isNotEmpty()
        if (pageNumber == initialPageNumber) notificationAdapter.setItems(list) else notificationAdapter.appendItems(list)
        // The divider line is hidden when the adapter holds no rows, whether the list was replaced
        // or appended.
        binding.vwLine.visibility = if (notificationAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    fun showNotificationDetail(response: NotificationDetailResponse?) {
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        // A successful reply without data shows nothing and gives no message.
        val detail: NotificationDetailVO = response.data ?: return
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialog)
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_notification_detail, null)
        dialog.setContentView(sheet)
        sheet.findViewById<android.widget.TextView>(R.id.tvNotiTitle)!!.text = detail.title
        sheet.findViewById<android.widget.TextView>(R.id.tvNotiDate)!!.text = detail.createdTime
        sheet.findViewById<android.widget.TextView>(R.id.tvNotiDesc)!!.apply {
            text = detail.message
            // A link in the message opens as the notification's own web page does.
            movementMethod = app.ui2.NotificationLinkMovementMethod(0, detail, this@NotificationListActivity)
        }
        com.bumptech.glide.c_2.z(sheet.findViewById<android.widget.ImageView>(R.id.ivNotiDetail)!!, detail.detailImage, R.drawable.banner_default)
        // The action names what it opens, when the notification names it.
        sheet.findViewById<android.widget.Button>(R.id.btnNotiAction)!!.apply {
            // When detailViewName is empty, the button keeps the text from its layout.
            if (!detail.detailViewName.isNullOrEmpty()) text = detail.detailViewName
            // Kind 1 of NotificationClickListener receives the sheet's dialog as well as the
            // detail; its request is answered through the observers set up in onCreate.
            setOnClickListener(app.ui2.NotificationClickListener(detail, this@NotificationListActivity, dialog, 1))
        }
        dialog.show()
    }

    fun handleShareResponse(response: ShareResponse?) {
        initViews()
        if (response == null) return
        val share = response.data
        // A success without share data goes to reportErrors too, so the user sees the response's
        // message instead of a chooser.
        if (!response.isResponseSuccess() || share == null) return reportErrors(response)
        // The share URL is sent as plain text, and the chooser is titled with the app name.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share.shareUrl)
        startActivity(Intent.createChooser(send, getString(R.string.app_name)))
    }

    fun handlePackagePurchaseResponse(response: PackagePurchaseResponse?) {
        // This handler does not call initViews, so its reply neither clears isLoading nor
        // dismisses the loading dialog.
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        showToast(response.message)
    }

    fun handlePackageDetailResponse(response: PackageDetailResponse?) {
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) return reportErrors(response)
        // On success, only the screen switch happens; the reply's data is not read here.
        startActivity(Intent(this, PackagesPurchaseActivity::class.java))
    }

    fun handleLiveStreamResponse(response: SuccessResponse?) {
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) {
            val errors = response.errors
            return if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
        }
        // Without a kept movie, a successful reply opens nothing.
        val movie = selectedMovie ?: return
        // A missing URL or name is passed on as an empty string, not null.
        startActivity(com.bumptech.glide.createSportLiveIntent(this, movie.streamingUrl ?: "", movie.name ?: "", null))
    }
}
