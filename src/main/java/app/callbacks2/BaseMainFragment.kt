/*
 * Base fragment that turns package, share and popup events into dialogs, sheets and screen
 * changes. onCreate subscribes once to the purchase, packageDetail and verify LiveData of
 * PackageViewModel and to the state of ContentViewModel3. Each handler first dismisses the shared
 * loading dialog. On success it opens a sheet, dialog or share chooser; on failure it passes the
 * first error's code and message to showResponseError, or the plain message to f_2.H when there
 * are no errors. Some popup actions only start a request, and its reply reaches the user later
 * through those observers. Login is never opened directly: redirectToLogin sets
 * AppState.loginRequested and asks the activity-scoped AccountViewModel to log out.
 */
package app.callbacks2

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import javax.inject.Inject

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.HelpNCareActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.ShareAppActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.databinding.BottomSheetFailErrorBinding
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PopupVO
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.ShareResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import analytics.AnalyticsTracker
import app.binding.HomeSectionBinding
import app.core.TopicSubscriptionManager
import app.crash.AppBridge
import app.dialog.LoadingDialog
import app.listener.ActionCallbacks
import app.ui2.IntentFactory
import app.partner.PartnerIntentFactory
import app.util.PreferencesHelper
import shortsnav.ShortDetailIntents
import app.state.AppState
import app.types.PopupActionType
import app.ui2.MediaIntentHelper
import app.ui3.PackageDetailSheet
import app.ui3.RecentDeleteConfirmationSheet
import app.ui3.SubscriptionDialogs
import app.viewmodel.AccountViewModel
import app.viewmodel.ContentViewModel3
import app.viewmodel.PackageViewModel
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.user
import com.bumptech.glide.f_2

/**
 * Subclasses supply setupViews and setupListeners, but onCreate is final, so they cannot change
 * how observers are registered. Implementing ActionCallbacks lets the PackageDetailSheet opened
 * here report buy clicks back through onPackageBuyClick.
 */
abstract class BaseMainFragment : HiltFragmentBase(0), ActionCallbacks {
    /**
     * Records the payment-trouble, live TV and share-app events fired from the handlers and popup
     * branches below.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    abstract fun setupViews()
    abstract fun setupListeners()
    /**
     * One injected dialog, shown by showLoading and dismissed at the start of every response
     * handler, so a reply of any kind closes it.
     */
    @Inject
    lateinit var loadingDialog: LoadingDialog

    @Inject
    lateinit var userSession: TopicSubscriptionManager

    /**
     * Observers use the fragment itself as lifecycle owner, so they stay attached from creation
     * until the fragment is destroyed, not only while its view exists.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The UI mode type is queried but not used
        (requireContext().getSystemService("uimode") as UiModeManager).currentModeType
        // getOrNull turns a failed result into null. The handler then only dismisses the loading
        // dialog, because the ?.let that follows skips the rest.
        getPackageViewModel().purchase.observe(this) { response ->
            this.handlePackagePurchase(response?.getOrNull())
        }
        getPackageViewModel().packageDetail.observe(this) { response ->
            this.handlePackageDetail(response?.getOrNull())
        }
        // Only a failed verify reply produces feedback here; a null, non-matching or successful
        // reply just dismisses the loading dialog.
        getPackageViewModel().verify.observe(this) { result ->
            // A package purchase's reply, of another type, reaches purchase too, whose observer shows it.
            val response = result?.data as? com.lorrovia.yatha.network.base.BaseObjectAPIDataResponse
            this.dismissLoading()
            if (response != null && !response.isResponseSuccess()) {
                if (!response.errors.isNullOrEmpty()) {
                    showResponseError(requireActivity(), response.errors!![0].code, response.errors!![0].message)
                } else {
                    f_2.H(requireContext(), response.message)
                }
            }
        }


        // Replies to shareViewModel.load(), which the SHARE_APP_BUTTON popup action triggers,
        // arrive here and open the share chooser.
        shareViewModel.state.observe(this) { response ->
            handleShareResponse(response)
        }

    }

    /**
     * The base version treats the tab value as a package id, so setMode(3) requests details for
     * package 3; subclasses may override this.
     */
    open fun setMode(tab: Int) {
        fetchPackageDetail(tab)
    }

    /**
     * Only sends the request. The reply comes back asynchronously through the packageDetail
     * observer to handlePackageDetail, and this method does not show the loading dialog itself.
     */
    fun fetchPackageDetail(packageId: Int) {
        getPackageViewModel().fetchPackageDetail(PackageDetailRequest(packageId))
    }

    /**
     * A successful reply with data opens PackageDetailSheet(1) with this fragment as listener, so
     * its buy button ends in onPackageBuyClick. A successful reply whose data is null shows
     * nothing.
     */
    fun handlePackageDetail(packageDetailResponse: PackageDetailResponse?) {
        dismissLoading()
        packageDetailResponse?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { data ->
                    val packageDetailBottomSheet = PackageDetailSheet(1)
                    packageDetailBottomSheet.listener = this
                    packageDetailBottomSheet.packageDetail = data
                    packageDetailBottomSheet.show(childFragmentManager, null)
                }
            } else {
                // Only the first error is shown, even when the list holds several.
                if (!it.errors.isNullOrEmpty() && it.errors!!.isNotEmpty()) {
                    showResponseError(requireActivity(), it.errors!![0].code, it.errors!![0].message)
                } else {
                    f_2.H(requireContext(), it.message)
                }
            }
        }
    }

    /**
     * Reached through the purchase observer after purchasePackage, which onPackageBuyClick calls
     * once the user has both a session and a phone number.
     */
    fun handlePackagePurchase(packagePurchaseResponse: PackagePurchaseResponse?) {
        dismissLoading()

        packagePurchaseResponse?.let {
            if (it.isResponseSuccess()) {
                // The lambda passed to the prompt logs package_payment_trouble and opens
                // HelpNCareActivity.
                SubscriptionDialogs.showPromptDialog(requireContext(), requireActivity()) {
                    analyticsTracker.trackEvent("package_payment_trouble")
                    val intent = Intent(requireContext(), HelpNCareActivity::class.java)
                    startActivity(intent)
                }
            } else {
                if (!it.errors.isNullOrEmpty() && it.errors!!.isNotEmpty()) {
                    // Error code "2072" picks the low-balance dialog, filled with mainBalance from
                    // this response. Every other code goes to showResponseError, so "1004" still
                    // triggers the session-expired flow.
                    if(it.errors!![0].code == "2072") {
                        SubscriptionDialogs.showLowBalanceDialog(requireContext(), requireActivity(), packagePurchaseResponse.mainBalance)
                    } else {
                        showResponseError(requireActivity(), it.errors!![0].code, it.errors!![0].message)
                    }
                } else {
                    f_2.H(requireContext(), it.message)
                }
            }
        }
    }

    /**
     * Selecting a package has no effect in this class, and because the method is final, subclasses
     * cannot add one.
     */
    final override fun onPackageSelected(data: PackageDetailVO) {
    }

    /**
     * There are three outcomes. With no session, the user is sent to login. With a session but no
     * phone number, a login-prompt sheet opens. With both, the purchase request is sent and its
     * reply reaches handlePackagePurchase.
     */
    final override fun onPackageBuyClick(data: PackageDetailVO) {
        if (user.sessionId.isNotEmpty()) {
            if (user.phoneNo.isNotEmpty()) {
                getPackageViewModel().purchasePackage(PackagePurchaseRequest(data.id))
            } else {
                val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
                bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // In the purchase-login layout, thirdView only closes the sheet, while firstView
                // closes it and then calls redirectToLogin.
                val binding = HomeSectionBinding.inflatePurchaseLogin(layoutInflater, null)
                binding.thirdView.setOnClickListener { bottomSheetDialog.dismiss() }
                binding.firstView.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    redirectToLogin()
                }
                // Because the sheet cannot be cancelled, back presses and outside taps do nothing;
                // only the two views above close it.
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setContentView(binding.rootView)
                bottomSheetDialog.show()
            }
        } else {
            // redirectToLogin sets this same flag again before logging out.
            AppState.loginRequested = true
            redirectToLogin()
        }
    }

    /**
     * On success it sends data.shareUrl as text/plain through an ACTION_SEND chooser whose title
     * is str_share_to. A successful reply with null data opens nothing.
     */
    fun handleShareResponse(shareResponse: ShareResponse?) {
        dismissLoading()

        shareResponse?.let {
            if (it.isResponseSuccess()) {
                it.data?.let { data ->
                    val shareUrl = data.shareUrl
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareUrl)
                    }
                    requireContext().startActivity(Intent.createChooser(shareIntent, getString(R.string.str_share_to)))
                }
            } else {
                if (!it.errors.isNullOrEmpty() && it.errors!!.isNotEmpty()) {
                    showResponseError(requireActivity(), it.errors!![0].code, it.errors!![0].message)
                } else {
                    f_2.H(requireContext(), it.message)
                }
            }
        }
    }

    /**
     * Show a toast message
     * @param message The message to display
     */
    fun showToast(message: String) {
        // Uses the short duration. requireContext throws if the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Show loading indicator
     */
    fun showLoading() {
        // The isAdded check stops a second show while the dialog is already attached. Any
        // exception thrown by show is caught and ignored, so the loading dialog may not appear.
        try {
            if(!loadingDialog.isAdded) {
                loadingDialog.show(childFragmentManager, "package_loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismiss loading indicator
     */
    fun dismissLoading() {
        // Every response handler calls this even when nothing is showing, and any exception from
        // dismiss is caught and ignored.
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }

    // Package ViewModel
    private val packageViewModel: PackageViewModel by viewModels()

    /**
     * Scoped to this fragment, like packageViewModel, so each fragment instance gets its own share
     * state and package state.
     */
    private val shareViewModel: ContentViewModel3 by viewModels()

    /**
     * Scoped to the host activity, so the logout that redirectToLogin calls acts on the same
     * AccountViewModel the activity and its other fragments see.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Java callers see this accessor as packageViewModelOf. Kotlin code in this class uses it for
     * every package request and observer.
     */
    @JvmName("packageViewModelOf") fun getPackageViewModel(): PackageViewModel {
        return packageViewModel
    }


    /**
     * Handles the "PopupActionType" values when a user clicks a popup.
     */
    fun handlePopupAction(popupVO: PopupVO) {
        // The branches compare actionType against PopupActionType values in order, and only the
        // first match runs. An actionType that matches none of them does nothing. Most branches
        // also need detailviewId other than -1 and otherwise do nothing.
        if (popupVO.actionType == PopupActionType.NORMAL.value) {
            if (popupVO.webUrl.isNotEmpty()) {
                // An open type of 1 opens the URL in the in-app web view. Any other value sends
                // ACTION_VIEW, so the system picks an outside app to handle the URL.
                if(popupVO.webUrlOpenType == 1) {
                    startActivity(
                        IntentFactory.webViewIntent(
                            requireContext(),
                            popupVO.webUrl, null
                        )
                    )
                } else {
                    val i: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(popupVO.webUrl.toString()))
                    startActivity(i)
                }
            }
        } else if (popupVO.actionType == PopupActionType.PARTNER_LIST.value) {
            startActivity(Intent(requireContext(), PartnerListActivity::class.java))
        } else if (popupVO.actionType == PopupActionType.PARTNER_DETAIL.value) {
            // A real id opens the partner profile. With no id, a non-empty webUrl opens the
            // partner web view. With neither, the user gets an "Empty Url!" toast.
            if (popupVO.detailviewId != -1) {
                val partnerVO = PartnerVO(
                    popupVO.detailviewId,
                    popupVO.detailViewName
                )
                startActivity(
                    PartnerIntentFactory.createProfileIntent(
                        requireContext(),
                        popupVO.detailviewId,
                        partnerVO.name,
                        partnerVO.imagePath
                    )
                )
            } else if (popupVO.webUrl.toString() != "") {
                // Title and URL go to PartnerDetailWebViewActivity through its static fields, not
                // intent extras, so they must be set before startActivity.
                PartnerDetailWebViewActivity.title = popupVO.detailViewName
                PartnerDetailWebViewActivity.url = popupVO.webUrl
                startActivity(
                    Intent(
                        requireContext(),
                        PartnerDetailWebViewActivity::class.java
                    )
                )
            } else {
                showToast("Empty Url!")
            }
        } else if (popupVO.actionType == PopupActionType.MOVIE_DETAIL.value || popupVO.actionType == PopupActionType.OTP_MOVIE_SUBSCRIPTION.value) {
            if (popupVO.detailviewId != -1) {
                // Only the id of this MovieVO reaches the intent; the name and the third argument
                // 1 are built but not passed on. The series branch below passes 2 instead.
                val movieVO = MovieVO(
                    popupVO.detailviewId,
                    popupVO.detailViewName,
                    1
                )
                startActivity(
                    AppBridge.createMovieDetailIntent(
                        requireContext(),
                        movieVO.id
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.SERIES_DETAIL.value || popupVO.actionType == PopupActionType.OTP_SERIES_SUBSCRIPTION.value) {
            if (popupVO.detailviewId != -1) {
                val movieVO = MovieVO(
                    popupVO.detailviewId,
                    popupVO.detailViewName,
                    2
                )
                // The episode id is copied only when the popup carries one. Otherwise
                // movieVO.episodeId keeps whatever MovieVO gives it by default.
                if (popupVO.detailEpisodeId != -1) {
                    movieVO.episodeId = popupVO.detailEpisodeId
                }
                startActivity(
                    MediaIntentHelper.createSeriesDetailIntent(
                        requireContext(),
                        movieVO.id,
                        movieVO.episodeId,
                        null,
                        0x18
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.LIVE_DETAIL.value) {
            if (popupVO.detailviewId != -1) {
                analyticsTracker.trackEvent("popular_live_tv")
                // Only the id and name are real. The other fields are empty, null or 0, with an
                // empty LiveProgramVO.
                val liveChannelVO = LiveChannelVO(
                    "",
                    popupVO.detailviewId,
                    "",
                    popupVO.detailViewName,
                    0,
                    0,
                    "",
                    "",
                    "",
                    null,
                    LiveProgramVO(),
                    0,
                    null
                )
                // The sparse channel built above is handed to c_2.L together with the context.
                startActivity(
                    c_2.L(
                        requireContext(),
                        liveChannelVO
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.PLAYLIST.value) {
            if (popupVO.detailviewId != -1) {
                startActivity(
                    MediaIntentHelper.createViewMoreIntent(
                        requireContext(),
                        1,
                        popupVO.detailviewId,
                        -1,
                        -1,
                        null
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.PACKAGE.value) {
            // With an id, the purchase screen gets that id and 0. Without one, it gets -1 and 2.
            if (popupVO.detailviewId != -1) {
                startActivity(
                    MediaIntentHelper.createPackagesPurchaseIntent(
                        requireContext(),
                        popupVO.detailviewId,
                        0
                    )
                )
            } else {
                startActivity(
                    MediaIntentHelper.createPackagesPurchaseIntent(
                        requireContext(),
                        -1,
                        2
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.PACK_PURCHASE.value) {
            // This only starts a fetch. The reply opens PackageDetailSheet through
            // handlePackageDetail, and a buy tap there reaches onPackageBuyClick, so the whole
            // purchase chain runs through the observers set up in onCreate.
            if (popupVO.detailviewId != -1) {
                fetchPackageDetail(popupVO.detailviewId)
            }
        } else if (popupVO.actionType == PopupActionType.SHARE_APP.value) {
            analyticsTracker.trackEvent("share_app")
            startActivity(Intent(requireContext(), ShareAppActivity::class.java))
        } else if (popupVO.actionType == PopupActionType.SHARE_APP_BUTTON.value) {
            // Nothing opens right away; the share chooser appears only when shareViewModel.state
            // delivers a reply to handleShareResponse.
            shareViewModel.load()
        } else if (popupVO.actionType == PopupActionType.SEARCH.value) {
            startActivity(d_2.L(requireContext()))
        } else if (popupVO.actionType == PopupActionType.LOGIN_SIGNUP.value) {
            // A login state of 0 sends the user to login; any other value ignores the popup.
            if (PreferencesHelper.getLoginState() == 0) {
                redirectToLogin()
            }
        } else if (popupVO.actionType == PopupActionType.SUBSCRIPTION_LISTING_SCREEN.value) {
            if (popupVO.detailviewId != -1) {
                startActivity(
                    MediaIntentHelper.createSubscriptionIntent(
                        requireContext(),
                        popupVO.detailviewId,
                        -1
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.PREMIUM_SUBSCRIPTION.value || popupVO.actionType == PopupActionType.PROMO_CODE_SUBSCRIPTION.value) {
            // Both ids are required here. categoryId goes first and detailviewId second, while the
            // listing-screen branch above passes detailviewId first and -1 second.
            if (popupVO.detailviewId != -1 && popupVO.categoryId != null) {
                startActivity(
                    MediaIntentHelper.createSubscriptionIntent(
                        requireContext(),
                        popupVO.categoryId!!,
                        popupVO.detailviewId
                    )
                )
            }
        } else if (popupVO.actionType == PopupActionType.LOYALTY.value) {
            // A logged-in user without a phone number is sent to MainActivity and the current
            // activity finishes. A logged-in user with one opens LoyaltyActivity, and anyone else
            // goes to login.
            if (PreferencesHelper.getLoginState() > 0) {
                if (user.phoneNo.isEmpty()) {
                    startActivity(MainActivity.newIntent(requireContext()))
                    requireActivity().finish()
                } else {
                    startActivity(Intent(requireContext(), LoyaltyActivity::class.java))
                }
            } else {
                redirectToLogin()
            }
        } else if (popupVO.actionType == PopupActionType.SHORT.value) {
            // Unlike the other branches, this one has no -1 check. Both ids are turned into
            // strings, so a missing episode id is passed as "-1".
            startActivity(
                ShortDetailIntents.createShortDetailIntent(
                    requireContext(),
                    popupVO.detailviewId.toString(),
                    popupVO.detailEpisodeId.toString()
                )
            )
        }
    }

    /**
     * No login screen is started here. The flag is set first, so whoever reacts to the logout can
     * see that login was asked for.
     */
    fun redirectToLogin() {
        AppState.loginRequested = true
        accountViewModel.logout()
    }

    /**
     * The sheet cannot be cancelled. In a forced update the Later button is hidden and Update
     * leaves the sheet open after launching mUrl, so the user cannot get past it. In an optional
     * update, Update closes the sheet before opening the URL.
     */
    fun showVersionUpdateSheet(title: String?, description: String?, mUrl: String?, isForceUpdate: Boolean) {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_version_update, null)
        val btnUpdate = bottomSheetView.findViewById<MaterialButton>(R.id.btnUpdate)!!
        val btnCancel = bottomSheetView.findViewById<MaterialButton>(R.id.btnLater)!!
        val tvUpdateTitle = bottomSheetView.findViewById<TextView>(R.id.tvUpdateTitle)!!
        val tvUpdateDesc = bottomSheetView.findViewById<TextView>(R.id.tvUpdateDesc)!!

        if (isForceUpdate) {
            btnCancel.visibility = View.GONE
        } else {
            btnUpdate.visibility = View.VISIBLE
        }

        if (title != "") {
            // A title containing "<" is parsed as HTML with flags 0, so "<b>New</b>" shows in
            // bold, while "Version 2" is set as plain text. An empty title leaves the layout's own
            // text.
            if (title.toString().contains("<") || title.toString().contains("</")) {
                tvUpdateTitle.text = Html.fromHtml(title, 0)
            } else {
                tvUpdateTitle.text = title
            }
        }

        // An empty description leaves the text from the bottom_sheet_version_update layout in
        // place.
        if (description != "") {
            tvUpdateDesc.text = description
        }

        btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
        btnUpdate.setOnClickListener {
            if (!isForceUpdate) {
                bottomSheetDialog.dismiss()
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)))
        }

        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * Code "5000" shows a forced update and "5001" an optional one. Any other code, including ""
     * and "-1", shows nothing. Example: ("5001", t, m, u) opens a sheet whose Later button still
     * works.
     */
    fun handleVersionUpdate(code: String, title: String, message: String, mUrl: String) {
        if (code != "" && code != "-1") {
            if (code == "5000") {
                showVersionUpdateSheet(title, message, mUrl, true)
            } else if (code == "5001") {
                showVersionUpdateSheet(title, message, mUrl, false)
            }
        }
    }


    companion object {
        @JvmStatic
        fun HomeFragment.setPagerTopMargin(pager: androidx.viewpager.widget.ViewPager, top: Float?) {
            if (pager.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = pager.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top!!, pager.context.resources.displayMetrics).toInt()
            }
        }

        @JvmStatic
        fun showErrorSheet(mFragment: BaseMainFragment, mType: Int) {
            val bottomSheetDialog = BottomSheetDialog(mFragment.requireContext(), R.style.BottomSheetDialog)
            bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Only mType 3 uses the logout layout. Both layouts must contain all six ids looked up
            // below, because each lookup is forced with !!.
            val bottomSheetView = if(mType == 3) {
                mFragment.layoutInflater.inflate(R.layout.bottom_sheet_logout, null)
            } else {
                mFragment.layoutInflater.inflate(R.layout.bottom_sheet_error, null)
            }

            val btnClose = bottomSheetView.findViewById<MaterialButton>(R.id.btnClose)!!
            val btnCancel = bottomSheetView.findViewById<MaterialButton>(R.id.btnCancel)!!
            val ivBottomSheet = bottomSheetView.findViewById<ImageView>(R.id.ivBottomSheet)!!
            val tvUpdateTitle = bottomSheetView.findViewById<TextView>(R.id.tvUpdateTitle)!!
            val tvUpdateTitle2 = bottomSheetView.findViewById<TextView>(R.id.tvUpdateTitle2)!!
            val tvUpdateDesc = bottomSheetView.findViewById<TextView>(R.id.tvUpdateDesc)!!

            // For type 3 the Cancel button is shown and Close is relabelled str_logout; every
            // other type hides Cancel.
            if(mType == 3) {
                btnCancel.visibility = View.VISIBLE
                btnClose.text = mFragment.resources.getString(R.string.str_logout)
            } else {
                btnCancel.visibility = View.GONE
            }

            // Type 1 shows the connection-fail texts and type 2 the network-error texts. Any other
            // value gets the logout texts, so type 0 or 5 shows logout wording on the error
            // layout.
            when(mType) {
                1 -> {
                    tvUpdateTitle.text = mFragment.resources.getString(R.string.connection_fail_title_1)
                    tvUpdateTitle2.text = mFragment.resources.getString(R.string.connection_fail_title_2)
                    tvUpdateDesc.text = mFragment.resources.getString(R.string.connection_fail_desc)
                    ivBottomSheet.setImageResource(R.drawable.connection_fail)
                }
                2 -> {
                    tvUpdateTitle.text = mFragment.resources.getString(R.string.network_error_title_1)
                    tvUpdateTitle2.text = mFragment.resources.getString(R.string.network_error_title_2)
                    tvUpdateDesc.text = mFragment.resources.getString(R.string.network_error_desc)
                    ivBottomSheet.setImageResource(R.drawable.network_error)
                }
                else -> {
                    tvUpdateTitle.text = mFragment.resources.getString(R.string.logout_title_1)
                    tvUpdateTitle2.text = mFragment.resources.getString(R.string.logout_title_2)
                    tvUpdateDesc.text = mFragment.resources.getString(R.string.logout_desc)
                    ivBottomSheet.setImageResource(R.drawable.logout)
                }
            }

            btnCancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            btnClose.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setContentView(bottomSheetView)
            bottomSheetDialog.show()
        }
    }


    /**
     * Only the exact string "network_error" gets the connection-fail sheet (type 1). Any other
     * message is shown as the text of a fail sheet whose two buttons both close it.
     */
    fun showFailSheet(message: String) {
        if(message == "network_error") {
            showErrorSheet(this, 1)
        } else {
            val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val binding = BottomSheetFailErrorBinding.inflate(layoutInflater, null, false)
            binding.tvDesc.text = message
            binding.btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }
            binding.btnClose.setOnClickListener { bottomSheetDialog.dismiss() }

            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setContentView(binding.root)
            bottomSheetDialog.show()
        }
    }

    fun showGuestUserSheet(title: String, description: String, activity: MainActivity) {
        // When the sheet's action runs, it calls redirectToLogin. The sheet is shown under the tag
        // GuestUserBottomSheet in the child fragment manager.
        val bottomSheet = RecentDeleteConfirmationSheet(
            title, description
        ) { redirectToLogin() }
        bottomSheet.show(childFragmentManager, "GuestUserBottomSheet")
    }

    /**
     * Returns false when there is no active network or it has no capabilities. Otherwise it needs
     * both INTERNET and VALIDATED, so a network that claims internet but has not passed
     * validation, such as Wi-Fi behind a captive portal, counts as unavailable.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Code "1004" starts the invalid-session flow. Every other code falls through to showFailSheet
     * with the message, so a message of "network_error" gives the connection-fail sheet.
     */
    fun showResponseError(requireActivity: FragmentActivity, code: String, message: String) {
        if (code == "1004") {
            val dialogMessage = getString(R.string.invalid_session)
            // The try covers building, showing and scheduling the dialog. The delayed block runs
            // later on the main looper, outside this catch.
            try {
                val dialog = Dialog(requireActivity)
                dialog.setContentView(R.layout.dialog_invalid_session)
                // Size and transparent background are applied only when the dialog has a window,
                // so its layout must supply the visible background.
                if (dialog.window != null) {
                    dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window!!.setBackgroundDrawable(
                        ColorDrawable(ContextCompat.getColor(requireActivity.applicationContext, android.R.color.transparent)))
                }
                val tvMessage = dialog.findViewById<TextView>(R.id.tvMessage)!!
                tvMessage.text = dialogMessage

                dialog.setCancelable(false)
                dialog.show()

                // After 1000 ms, it clears the MY_PREF preferences, closes the dialog if it is
                // still showing and the activity is alive, sets two static flags on
                // LoginSelectionActivity, opens that activity and calls finishAffinity to close
                // this activity and those below it in the task.
                Handler(Looper.getMainLooper()).postDelayed({
                    requireActivity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().clear().apply()
                    if (!requireActivity.isDestroyed && dialog.isShowing) dialog.dismiss()
                    com.lorrovia.yatha.activities.auth_ui.LoginSelectionActivity.isLogoutPerformed = true
                    com.lorrovia.yatha.activities.auth_ui.LoginSelectionActivity.isExitOnBackEnabled = true

                    val intent = Intent(requireActivity, com.lorrovia.yatha.activities.auth_ui.LoginSelectionActivity::class.java)
                    startActivity(intent)
                    requireActivity.finishAffinity()
                }, 1000)
            } catch (e: Exception) {
            }
        } else {
            showFailSheet(message)
        }
    }


}
