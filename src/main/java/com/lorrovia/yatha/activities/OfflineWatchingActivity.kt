/*
 * Lists the user's downloaded videos, reversed so the last stored item shows first, or an empty
 * view when there are none, and offers a bottom sheet of actions for each item. In onCreate the
 * screen binds its layout, sets up the list, collects the download flow from DownloadManagerHelper
 * into updateContent, and observes the view model's delete, download and save-event LiveData.
 * initData shows a loading dialog and initViews dismisses it; handleDeleteResponse always
 * dismisses it first. handleDeleteResponse reads selectedTable to find the download to cancel, so
 * when that field is null a successful delete cancels nothing.
 */
package com.lorrovia.yatha.activities

import app.adapter.OfflineWatchingHolderFactory
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.ScreenBinding
import app.callbacks.ResultHandler
import com.lorrovia.yatha.R
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.f_2
import com.google.android.material.button.MaterialButton
import app.state.AppState.isExpired as isPackageExpired
import contract.OfflineContract
import app.core.RequestSigner
import crash.CrashReporter
import app.dialog.LoadingDialog
import app.download3.DownloadManagerHelper
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks2.DialogDismissClickListener
import app.callbacks2.TabClickListener
import app.callbacks2.ViewModelFactoryAdapter
import logging.AppLogger
import app.ui3.PackageDetailSheet
import app.ui2.ActivityMemberInjector
import app.ui2.ActivityMembersInjector
import app.ui2.OfflineDownloadClickListener
import app.ui2.OfflineWatchingCallback
import app.ui2.OfflineWatchingClickListener
import app.util.gone
import app.util.visible
import com.google.android.material.bottomsheet.BottomSheetDialog

class OfflineWatchingActivity : ActivityMembersInjector(19),
    OfflineContract {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be read only from the main
     * thread; its first read is setContentView in onCreate. The cast throws ClassCastException if
     * the factory returns any other binding type.
     */
    private val binding: ScreenBinding by lazy(LazyThreadSafetyMode.NONE) {
        app.ui2.ViewBindingFactory(this, 5).invoke() as ScreenBinding
    }

    @Inject
    lateinit var loadingDialog: LoadingDialog

    @Inject
    lateinit var downloadManagerHelper: DownloadManagerHelper

    /**
     * Main dispatcher, so work launched in the scope returned by getScope can touch views
     * directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Built on first access, which is the list setup in onCreate, so the adapter exists before the
     * download flow first emits.
     */
    val adapter: OfflineWatchingHolderFactory by lazy { OfflineWatchingHolderFactory(this) }

    @Inject
    lateinit var requestSigner: RequestSigner

    /**
     * Item the delete result applies to; handleDeleteResponse passes its movieId and
     * videoResolution to cancelDownload.
     */
    var selectedTable: DownloadVideoTable? = null

    /** The download view model every screen gets from BaseActivity, under the name this screen's helpers use. */
    val viewModel get() = downloadViewModel

    val atomYathaDownloadManagerHelper: DownloadManagerHelper get() = downloadManagerHelper

    /** Signs the re-download request; the injector sets it under this name. */
    var securityUtils: RequestSigner
        get() = requestSigner
        set(value) { requestSigner = value }

    /** The downloader the injector hands over as [helper]. */
    val ketch: downloader.DownloadRepository get() = helper!!

    init {
        injected = false
        addOnContextAvailableListener(ActivityMemberInjector(this, 29))
    }

    override fun getScope(): CoroutineContext {
        return coroutineContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.titleText.text = getString(R.string.str_offline_watching)
        binding.toolbar.toolbarView.setNavigationOnClickListener(
            OfflineWatchingClickListener(
                this,
                1
            )
        )

        // Fixed size, zero move duration and no change animations let a replaced item list redraw
        // in place without rows sliding or flashing.
        binding.list.apply {
            setHasFixedSize(true)
            itemAnimator?.run {
                moveDuration = 0
            }
            adapter = this@OfflineWatchingActivity.adapter
            (binding.list.itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false
            }
        }

        // Tied to the activity lifecycle, so collection stops on destroy; each emission replaces
        // the whole list through updateContent.
        lifecycleScope.launch {
            downloadManagerHelper.getDownloads().collect { downloads ->
                updateContent(this@OfflineWatchingActivity, downloads)
            }
        }

        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The LiveData observers are bound to this activity, so callbacks arrive only while it is
        // at least started and are removed on destroy.
        viewModel.deleteState.observe(
            this@OfflineWatchingActivity,
            ViewModelFactoryAdapter(
                OfflineWatchingCallback(this@OfflineWatchingActivity,0),
                18
            )
        )
        viewModel.downloadState.observe(
            this@OfflineWatchingActivity,
            ViewModelFactoryAdapter(
                OfflineWatchingCallback(this@OfflineWatchingActivity,1),
                18
            )
        )
        viewModel.saveDownloadEventView.observe(
            this@OfflineWatchingActivity,
            ViewModelFactoryAdapter(ResultHandler(25) as (Any?) -> Unit,18)
        )
        binding.tabs.actionButton.setOnClickListener(OfflineWatchingClickListener(this,0))
    }

    /**
     * Any exception from dismiss is caught, tagged and reported, so it does not reach the caller.
     */
    override fun initViews() {
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
            AppLogger.tag("OfflineWatchingActivity")
            e.message
            CrashReporter.report()
        }
    }

    /**
     * A null response only dismisses the dialog. On success the selected download is cancelled. If
     * errors is non-empty, only its first code decides: "2086" opens the download-limit sheet with
     * the response's empty title and message, "2069" passes those to handleApiError, and any other
     * code passes the error's own message with a blank title. With no errors, a top-level code
     * "2086" opens the same sheet, and anything else goes to f_2.H with response.message.
     */
    fun handleDeleteResponse(response: SuccessResponse?) {
        initViews()
        if (response != null) {
            if (response.isResponseSuccess()) {
                selectedTable?.let {
                    downloadManagerHelper.cancelDownload(it.movieId, it.videoResolution)
                }
            } else if (response.errors != null && response.errors!!.isNotEmpty()) {
                val errorCode = response.errors!!.elementAt(0).code
                if (errorCode == "2086") {
                    PackageDetailSheet(
                        2,
                        response.emptyTitle,
                        response.emptyMessage
                    ).show(supportFragmentManager, "DownloadLimitFragment")
                } else if (errorCode == "2069") {
                    handleApiError(
                        response.errors!!.elementAt(0).code,
                        response.emptyMessage,
                        response.emptyTitle
                    )
                } else {
                    handleApiError(
                        response.errors!!.elementAt(0).code,
                        response.errors!!.elementAt(0).message,
                        ""
                    )
                }
            } else {
                if (response.code == "2086") {
                    PackageDetailSheet(
                        2,
                        response.emptyTitle,
                        response.emptyMessage
                    ).show(supportFragmentManager, "DownloadLimitFragment")
                } else {
                    f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * The isAdded check keeps a second call from showing the same dialog fragment again while it
     * is still attached.
     */
    override fun initData() {
        try {
            if (loadingDialog.isAdded) {
                return
            }
            loadingDialog.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.tag("OfflineWatchingActivity")
            CrashReporter.report()
        }
    }

    /**
     * Shows a non-cancelable action sheet for one download, choosing visible buttons from
     * activeStatus: 1 shows Delete, plus Re-download only once expireDate has passed; 2 shows
     * Pause and Cancel; 4 shows Resume and Cancel; any other value hides every action button,
     * leaving only the close icon. Retry is hidden in every branch.
     */
    fun showMoreOptions(table: DownloadVideoTable) {
        val mBottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        mBottomSheetDialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // A null root means the layout's own root layout params are not applied until the dialog
        // takes the view as its content.
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_more_offline_watching, null)

        // A required view that is absent fails the way a generated view binding does
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + sheetView.resources.getResourceName(id)
        )

        val btnCancel = ViewBindings.findChildViewById(sheetView, R.id.btnCancel) as MaterialButton?
            ?: missingView(R.id.btnCancel)
        val btnDelete = ViewBindings.findChildViewById(sheetView, R.id.btnDelete) as MaterialButton?
            ?: missingView(R.id.btnDelete)
        val btnPause = ViewBindings.findChildViewById(sheetView, R.id.btnPause) as MaterialButton?
            ?: missingView(R.id.btnPause)
        val btnReDownload = ViewBindings.findChildViewById(sheetView, R.id.btnReDownload) as MaterialButton?
            ?: missingView(R.id.btnReDownload)
        val btnResume = ViewBindings.findChildViewById(sheetView, R.id.btnResume) as MaterialButton?
            ?: missingView(R.id.btnResume)
        val btnRetry = ViewBindings.findChildViewById(sheetView, R.id.btnRetry) as MaterialButton?
            ?: missingView(R.id.btnRetry)
        val ivClose = ViewBindings.findChildViewById(sheetView, R.id.ivClose) as AppCompatImageView?
            ?: missingView(R.id.ivClose)

        when (table.activeStatus) {
            1 -> {
                btnDelete.visible()
                btnPause.gone()
                btnCancel.gone()
                btnResume.gone()
                btnRetry.gone()
                if (isPackageExpired(table.expireDate)) {
                    btnReDownload.visible()
                } else {
                    btnReDownload.gone()
                }
            }

            2 -> {
                btnPause.visible()
                btnCancel.visible()
                btnDelete.gone()
                btnResume.gone()
                btnRetry.gone()
                btnReDownload.gone()
            }

            4 -> {
                btnResume.visible()
                btnDelete.gone()
                btnPause.gone()
                btnCancel.visible()
                btnRetry.gone()
                btnReDownload.gone()
            }

            else -> {
                btnDelete.gone()
                btnPause.gone()
                btnCancel.gone()
                btnResume.gone()
                btnRetry.gone()
                btnReDownload.gone()
            }
        }

        // Every sheet action shares OfflineDownloadClickListener with this activity and the sheet;
        // its last argument picks which action runs.
        btnReDownload.setOnClickListener(OfflineDownloadClickListener(this, mBottomSheetDialog, 1))

        btnDelete.setOnClickListener(OfflineDownloadClickListener(this, mBottomSheetDialog, 2))

        btnPause.setOnClickListener(OfflineDownloadClickListener(this, mBottomSheetDialog, 3))

        btnResume.setOnClickListener(OfflineDownloadClickListener(this, mBottomSheetDialog, 4))

        // Unlike the other actions, Retry's listener is given neither the activity nor the sheet.
        btnRetry.setOnClickListener(TabClickListener(4))

        btnCancel.setOnClickListener(OfflineDownloadClickListener(this, mBottomSheetDialog, 0))

        ivClose.setOnClickListener(DialogDismissClickListener(mBottomSheetDialog, 16))

        // With setCancelable(false), back presses and outside taps leave the sheet open, so
        // ivClose and the button listeners are the only ways it can close.
        mBottomSheetDialog.run {
            setCancelable(false)
            setContentView(sheetView)
            show()
        }
    }

    companion object {
        /** Same as updateContent. */
        @JvmStatic
        fun updateDownloadList(activity: OfflineWatchingActivity, list: List<DownloadVideoTable>) = updateContent(activity, list)

        const val DEFAULT_FLAG = 0

        /**
         * A non-empty list is reversed before display, so [A, B, C] shows as C, B, A; an empty
         * list clears the adapter, shows the empty layout with the no-downloads text and hides the
         * list.
         */
        @JvmStatic
        fun updateContent(
            activity: OfflineWatchingActivity,
            downloadVideoTables: List<DownloadVideoTable>
        ) {
            with(activity) {
                if (downloadVideoTables.isNotEmpty()) {
                    adapter.setItems(downloadVideoTables.reversed())
                    binding.tabs.emptyLayout.gone()
                    binding.list.visible()
                } else {
                    adapter.setItems(ArrayList())
                    binding.tabs.emptyLayout.visible()
                    binding.tabs.emptyText.text =
                        activity.getString(R.string.str_no_downloaded)
                    binding.list.gone()
                }
            }
        }
    }

    /** Shows the user's downloads (newest first), or the empty view. */
    fun showDownloads(list: List<DownloadVideoTable>) = updateContent(this, list)

    /**
     * Exposes the DAO held by the base activity.
     */
    fun getDownloadDao(): com.lorrovia.yatha.localdatabase.DownloadVideoDAO = downloadVideoDao
}

// Names this screen uses for the views of its shared bindings (see ViewBindingFactory kind 5).
private val ScreenBinding.root: android.view.View get() = rootView
/**
 * Each of these accessors casts a field of the shared binding to the view type this screen expects
 * and throws ClassCastException if the layout supplies a different view.
 */
private val app.binding.HomeSectionBinding.titleText: android.widget.TextView get() = firstView as android.widget.TextView
private val app.binding.HomeSectionBinding.toolbarView: androidx.appcompat.widget.Toolbar get() = secondView as androidx.appcompat.widget.Toolbar
/** The empty view's "explore now" button. */
private val app.binding.ActivitySportLiveMatchBinding.actionButton: android.view.View get() = root
/**
 * The empty state reuses the binding's playerView as its container and its toolbar slot as the
 * message text.
 */
private val app.binding.ActivitySportLiveMatchBinding.emptyLayout: android.view.View get() = playerView
private val app.binding.ActivitySportLiveMatchBinding.emptyText: android.widget.TextView get() = toolbar as android.widget.TextView
