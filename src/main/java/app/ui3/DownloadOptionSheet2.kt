/*
 * Shows a bottom sheet for one episode with an SD row and an HD row, filled from the episode's
 * resolution list and hidden when no entry matches. Clicks on each row go to listeners built from
 * this sheet and a number. A coroutine started in onViewCreated and handleDownloadStatus redraw
 * the rows from stored download rows, while updateSdOption and updateHdOption put a row back to
 * its idle state. requestDownload sends a save request through the view model. showDownloadDialog
 * shows a loading dialog tagged "Series-Detail" and starts IO work, and dismissDetailFragment
 * closes that dialog. Hilt wiring on attach creates a context wrapper and a component and fills
 * the DAO and download helper, which the getters at the end read with non-null assertions.
 */
package app.ui3

import androidx.lifecycle.enableSavedStateHandles
import app.state.AppState
import eh.ComponentManagerHolder
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.EpisodeDTO
import com.lorrovia.yatha.network.request.SaveDownloadRequest

import app.binding.DownloadOptionBinding
import app.viewmodel.DownloadViewModel
import app.download3.DownloadManagerHelper
import app.auth.handlers.DispatchLambda
import app.api.call.SessionsSuspendLambda
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
import app.di.AppComponent2
import app.di.ServiceModule
import app.dialog.LoadingDialog
import app.listener.TourObserver
import logging.AppLogger
import crash.CrashReporter
import app.util.ViewUtils
import app.download.DownloadStatus
import app.download.VideoQuality

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The episode, series id and description come in through the constructor; an empty
 * resolutionDescription makes onViewCreated show the default description string instead.
 */
class DownloadOptionSheet2(
    val episode: EpisodeDTO,
    val seriesId: Int,
    val resolutionDescription: String
) : BaseBottomSheetDialogFragment(), ComponentManagerHolder {
    private var _binding: DownloadOptionBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    var sdDownload: DownloadVideoTable? = null
    var hdDownload: DownloadVideoTable? = null
    var sdInProgress: Boolean = false
    var hdInProgress: Boolean = false
    var seriesDetailActivity: SeriesDetailActivity? = null

    val viewModel: DownloadViewModel by viewModels()
    /**
     * Stays empty until onViewCreated finds a matching resolution, and is written back into the
     * size label whenever the row is reset.
     */
    var sizeSd = ""
    var sizeHd = ""

    /**
     * Exposed to the status callbacks through delayMillis.
     */
    val POLL_INTERVAL_MS = 500L

    override fun getTheme(): Int = R.style.BottomSheetDialog

    companion object {
        @JvmStatic
        fun dismissDetailFragment(sheet: DownloadOptionSheet2) {
            try {
                val detailDialog = sheet.childFragmentManager.findFragmentByTag("Series-Detail") as? LoadingDialog
                if (detailDialog != null) {
                    detailDialog.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                AppLogger.d(DownloadOptionSheet2::class.java.simpleName)
                e.message
                CrashReporter.report()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val sheetView = inflater.inflate(R.layout.bottom_sheet_download_option_v2, container, false)
        _binding = DownloadOptionBinding.bind(sheetView).apply {
            // The observer is registered with the fragment itself as lifecycle owner, so it
            // follows the fragment's lifecycle rather than the view's.
            viewModel.saveDownloadEventView.observe(this@DownloadOptionSheet2,
                TourObserver(
                    DispatchLambda(1)
                )
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside the sheet do not dismiss it.
        dialog?.setCancelable(false)


        this.dialog?.window?.apply {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.colorBackgroundDialog
            )
            setBackgroundDrawable(ColorDrawable(color))

        }

        binding.tvDescription.text =
            if (resolutionDescription.isNotEmpty()) {
                resolutionDescription
            } else {
                getString(R.string.str_download_description)
            }

        // Each listener gets this sheet and a number that selects its action, so the same listener
        // class serves every clickable view.
        binding.tvStatusSD.setOnClickListener(SeriesDownloadClickListener(this, 2))
        binding.tvStatusHD.setOnClickListener(SeriesDownloadClickListener(this, 4))
        // Launched in lifecycleScope, so the status coroutine is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(block = DownloadStatusCoroutine(this, null, 1))

        val lyHD = binding.lyHD
        val lySD = binding.lySD
        val hdSection = binding.hdSection
        val sdSection = binding.sdSection
        // These flags only become true when a matching resolution is found below, and they decide
        // the final row visibility.
        var sdAvailable = false
        var hdAvailable = false

        binding.ivDownloadSD.setOnClickListener(
            SeriesDownloadClickListener(this, 5)
        )
        binding.ivDownloadHD.setOnClickListener(
            SeriesDownloadClickListener(this, 6)
        )

        binding.ivClose.setOnClickListener(
            SeriesDownloadClickListener(this, 7)
        )

        (sdSection.secondView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 8)
        )
        (hdSection.secondView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 9)
        )

        (sdSection.firstView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 10)
        )

        (sdSection.thirdView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 0)
        )

        (hdSection.firstView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 1)
        )

        (hdSection.thirdView as AppCompatImageView).setOnClickListener(
            SeriesDownloadClickListener(this, 3)
        )

        if (episode.downloadResolutionList.isNotEmpty()) {
                // typeDescription is upper-cased and then searched case-sensitively, so "sd 480p"
                // becomes "SD 480P" and matches. The first list entry that matches wins, and an
                // entry containing both "SD" and "HD" would fill both rows.
                val sdResolution = episode.downloadResolutionList.firstOrNull {
                    it.typeDescription.uppercase().contains("SD", ignoreCase = false)
                }
                val hdResolution = episode.downloadResolutionList.firstOrNull {
                    it.typeDescription.uppercase().contains("HD", ignoreCase = false)
                }
                if (sdResolution != null) {
                    sdAvailable = true
                    lySD.visibility =  (View.VISIBLE)
                    // The size is kept so updateSdOption can restore the label after it has been
                    // changed.
                    sizeSd = sdResolution.sizeDesc
                    binding.tvResolution.text = sdResolution.downloadResolution
                    binding.tvDownloadMB.text = sdResolution.sizeDesc
                    binding.lblSD.text = sdResolution.typeDescription
                    sdResolution.downloadUrl
                }
                if (hdResolution != null) {
                    hdAvailable = true
                    lyHD.visibility =  (View.VISIBLE)
                    sizeHd = hdResolution.sizeDesc
                    binding.tvResolutionHD.text = hdResolution.downloadResolution
                    binding.tvDownloadMBHD.text = hdResolution.sizeDesc
                    binding.lblHD.text = hdResolution.typeDescription
                    hdResolution.downloadUrl
                }
        }

        // With an empty resolution list or no match, the flags stay false and the row is GONE, so
        // it takes no space.
        if (sdAvailable){
            lySD.visibility =  View.VISIBLE
        }else{
            lySD.visibility =  View.GONE
        }

        if (hdAvailable){
            lyHD.visibility =  View.VISIBLE
        }else{
            lyHD.visibility =  View.GONE
        }

    }

    /**
     * Returns the SD row to idle by hiding the status text, progress bar, percent and time, and
     * showing resolution, size and both download icons. It also shows ivDownloadHD, as
     * updateHdOption shows ivDownloadSD.
     */
    fun updateSdOption() {
        ViewUtils.hide(binding.tvStatusSD)
        ViewUtils.show(binding.tvResolution)
        ViewUtils.show(binding.vwResolution)
        ViewUtils.show(binding.tvDownloadMB)
        ViewUtils.show(binding.ivDownloadSD)
        ViewUtils.show(binding.ivDownloadHD)
        binding.tvDownloadMB.text = sizeSd
        ViewUtils.show(binding.vwResolution)
        ViewUtils.hide(binding.tvDownloadPercent)
        ViewUtils.hide(binding.tvDownloadTime)
        ViewUtils.hide(binding.progressBarSD)
        // The cast throws ClassCastException if the layout's view is not a LinearLayoutCompat.
        val row = binding.sdSection.layoutDownloadOption as LinearLayoutCompat
        ViewUtils.hide(row)
        ViewUtils.hide(binding.vwMB)
        ViewUtils.hide(binding.vwTime)
    }

    fun updateHdOption() {
        ViewUtils.hide(binding.tvStatusHD)
        ViewUtils.show(binding.tvResolutionHD)
        ViewUtils.show(binding.vwResolutionHD)
        ViewUtils.show(binding.tvDownloadMBHD)
        ViewUtils.show(binding.ivDownloadHD)
        ViewUtils.show(binding.ivDownloadSD)
        binding.tvDownloadMBHD.text = sizeHd
        ViewUtils.show(binding.vwResolutionHD)
        ViewUtils.hide(binding.tvDownloadPercentHD)
        ViewUtils.hide(binding.tvDownloadTimeHD)
        ViewUtils.hide(binding.progressBarHD)
        val row = binding.hdSection.layoutDownloadOption as LinearLayoutCompat
        ViewUtils.hide(row)
        ViewUtils.hide(binding.vwMBHD)
        ViewUtils.hide(binding.vwTimeHD)
    }

    /**
     * The ids go out as decimal strings, for example episode 57 becomes "57". downloadStatus
     * contributes only its status value, and the request is handed to the view model.
     */
    fun requestDownload(quality: VideoQuality, downloadStatus: DownloadStatus) {
        // Resolution code sent to the server: 2 for HD, 1 otherwise
        val request = SaveDownloadRequest(
            episode.id.toString(),
            seriesId.toString(),
            if (quality == VideoQuality.HD) 2 else 1,
            downloadStatus.status
        )

        viewModel.saveDownload(request)
    }

    /**
     * Filled by injectIfNeeded from the app component's download service provider.
     */
    var repository: DownloadManagerHelper? = null
    var downloadScope: Job? = null

    /**
     * Shows a loading dialog only when the fragment is attached, its state is not saved (showNow
     * would throw otherwise) and no dialog already has the tag. Because showNow commits
     * synchronously, a second call finds the tag and does not stack another dialog. The IO
     * coroutine starts whether or not the dialog was shown.
     */
    fun showDownloadDialog(videoTable: DownloadVideoTable) {

        try {
            val childFragmentManager = childFragmentManager
            if (isAdded && !childFragmentManager.isStateSaved && childFragmentManager.findFragmentByTag("Series-Detail") == null) {
                LoadingDialog().showNow(childFragmentManager, "Series-Detail")
            }
        } catch (e: Exception) {
            AppLogger.d(DownloadOptionSheet2::class.java.simpleName)
            CrashReporter.report()
        }
        lifecycleScope.launch(Dispatchers.IO, block = SessionsSuspendLambda(this, videoTable, null, 22))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The platform may call both onAttach overloads, so ensureContext and injectIfNeeded are
        // guarded to do their work only once.
        ensureContext()
        injectIfNeeded()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = injectContext
        // Fails if the fragment is attached again to a different activity than the one its context
        // wrapper was built for.
        AppState.check(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        injectIfNeeded()
    }

    /**
     * Returns the Hilt wrapper instead of the raw context. When detached it returns null, unless
     * the get-context fix is disabled, in which case it keeps returning the wrapper.
     */
    override fun getContext(): Context? = if (super.getContext() == null && !isBaseContext) {
        null
    } else {
        ensureContext()
        injectContext
    }

    /**
     * Wraps the default factory so that by viewModels() can create Hilt view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = hiltCreationExtras()

    init {
        // As Fragment 1.5 does, so view models can have a SavedStateHandle.
        enableSavedStateHandles()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater get the wrapper context, so they can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private var injectContext: ContextWrapper? = null
    private var isBaseContext: Boolean = false

    private fun ensureContext() {
        // The wrapper is built from the first context seen and is not replaced on later attaches.
        if (injectContext == null) {
            injectContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Lazily creates the component manager with double-checked locking
    override fun generatedComponent(): Any {
        // The first check avoids locking once the manager exists, and the second check inside the
        // lock stops two threads from each creating one. @Volatile makes the written reference
        // visible to other threads.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()

    // Field injection from the generated component, done only once
    private fun injectIfNeeded() {
        if (!injectionStarted) {
            // The flag is set before injecting, so a second onAttach skips injection. If a later
            // step throws, injection is not retried.
            injectionStarted = true
            val fragmentModule = generatedComponent() as FavouriteRepository as ServiceModule

            LoadingDialog()
            val appComponent = fragmentModule.appModule
            this.downloadVideoDao = AppComponent2.provideVideoDao(appComponent)
            this.repository = appComponent.downloadServiceProvider.get() as DownloadManagerHelper
        }
    }

    private var injectionStarted: Boolean = false
    var downloadVideoDao: DownloadVideoDAO? = null

    // Names the download-status callbacks use for this sheet's state

    /** Set by the caller for free content: a stored row then only offers the library action. */
    var isFreeContent: Boolean = false
    /**
     * Set by the caller for free HD content, in the same way as isFreeContent.
     */
    var isHdFreeContent: Boolean = false

    /** The finished SD and HD rows, kept so the "downloaded" labels can open them. */
    var downloadedSdVideo: DownloadVideoTable? = null
    var downloadedHdVideo: DownloadVideoTable? = null

    /**
     * Read-only views of this sheet's state for the status callbacks. The DAO and helper getters
     * throw if injection has not run.
     */
    val sdFileSize: String get() = sizeSd
    val hdFileSize: String get() = sizeHd
    val delayMillis: Long get() = POLL_INTERVAL_MS
    val mDownloadVideoDao: DownloadVideoDAO get() = downloadVideoDao!!
    val atomYathaDownloadManagerHelper: DownloadManagerHelper get() = repository!!
    val seriesActivity: SeriesDetailActivity? get() = seriesDetailActivity

    /** Puts the SD row back to its idle "download" state. */
    fun setOpenVideosInLibrary() = updateSdOption()

    /** Puts the HD row back to its idle "download" state. */
    fun setOpenHdVideosInLibrary() = updateHdOption()

    /** Redraws both rows from the latest stored row of this episode (null: nothing stored). */
    suspend fun handleDownloadStatus(row: DownloadVideoTable?) {
        // listOfNotNull turns a null row into an empty list and any other row into a one-element
        // list, so the binder always receives a list.
        app.api.call.DownloadProgressUpdater.bindSingleDownloadViews(this)(listOfNotNull(row))
    }
}
