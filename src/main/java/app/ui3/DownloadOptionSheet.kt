/*
 * Shows a bottom sheet that offers SD and HD download rows for one movie, filling each row from
 * the first resolution entry whose type description contains "SD" or "HD" and hiding a row with no
 * match. Taps and the startup coroutine go to DownloadClickListener and DownloadCoroutine objects,
 * each built with this sheet and an integer code, and the public fields near the end expose this
 * sheet's state to them. Dependencies come from a Hilt fragment component: attaching wraps the
 * context, then inject() pulls the DAO and download helper from it once. The show*Progress methods
 * reset a row's views, and saveDownload forwards a status change to the view model.
 */
package app.ui3

import androidx.lifecycle.enableSavedStateHandles
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetDialogFragment
import app.coroutines.BackgroundJob
import app.di.AppComponent2
import app.di.ServiceModule
import app.dialog.LoadingDialog
import app.download3.DownloadManagerHelper
import app.state.AppState
import app.util.ViewUtils
import app.download.DownloadStatus
import app.download.VideoQuality
import app.viewmodel.DownloadViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.databinding.BottomSheetDownloadMovieOptionBinding
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.DownloadResolutionVO
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import eh.ComponentManagerHolder
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager as ActivityComponentManager2
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper as HiltContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

/**
 * movieId goes into every save request, an empty resolutionDescription falls back to a string
 * resource, and resolutionList is scanned once in onViewCreated.
 */
class DownloadOptionSheet(val movieId: Int,private val resolutionDescription: String,val resolutionList: List<DownloadResolutionVO>) : BaseBottomSheetDialogFragment(), ComponentManagerHolder {

    var callbacks: Navigator? = null

    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * Fragment.onAttach(Context) calls the Activity overload when an activity hosts it, so that
     * overload usually wraps and injects first; the two calls here then do nothing because the
     * wrapper exists and injected is already true.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        inject()
    }

    private var _binding: BottomSheetDownloadMovieOptionBinding? = null
    /**
     * Valid only after onCreateView has inflated the layout; reading it before then throws on the
     * null check.
     */
    val binding get() = _binding!!

    lateinit var service: BackgroundJob

    lateinit var downloadDao: DownloadVideoDAO

    lateinit var repository: DownloadManagerHelper

    companion object {
        /**
         * Finds the loading dialog by the tag showSeriesDetail uses and dismisses it allowing
         * state loss, so it still works after state is saved; any exception, such as
         * childFragmentManager throwing on a detached sheet, is swallowed.
         */
        fun dismissSeriesDetail(sheet: DownloadOptionSheet) {
            try {
                val fm = sheet.childFragmentManager
                val dismissDf = fm.findFragmentByTag("Series-Detail")
                if (dismissDf is LoadingDialog) {
                    dismissDf.dismissAllowingStateLoss()
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Receives the pending row from showSeriesDetail, written from an IO thread after the delay.
     */
    var downloadTable: DownloadVideoTable? = null
    var seriesTable: DownloadVideoTable? = null
    var sdDownloadStarted = false
    var hdDownloadStarted = false

    /**
     * Returns null only when there is no host context and wrapperInstalled is false; otherwise it
     * builds the wrapper on first use and returns it, so code asking this sheet for a context gets
     * the component-wrapped one.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !wrapperInstalled) null else {
            ensureComponentContext()
            componentContext
        }
    }

    /**
     * Clones the default inflater over a component context wrapper, so views inflated for this
     * sheet see that wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this))
    }

    /**
     * Wraps the default factory so view models Hilt knows are built by Hilt and others fall back
     * to the default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = hiltCreationExtras()

    init {
        // As Fragment 1.5 does, so view models can have a SavedStateHandle.
        enableSavedStateHandles()
    }

    /**
     * A wrapper left from an earlier attach must belong to this same activity, since its component
     * is tied to it; the condition goes to AppState.check with the message shown.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        AppState.check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentContext()
        inject()
    }

    /**
     * Created lazily on first access in onCreateView, through defaultViewModelProviderFactory
     * above.
     */
    private val viewModel: DownloadViewModel by viewModels()

    private var wrapperInstalled : Boolean = false
    /**
     * Guards inject() so the component lookups run once even though several attach paths call it.
     */
    var injected = false
    private var componentContext: ContextWrapper? = null

    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager from
     * another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val lock = Any()

    /**
     * How long showSeriesDetail keeps its loading dialog up before storing the row and dismissing
     * it: 500 ms.
     */
    val delayMillis = 500L
    /**
     * Stay empty until onViewCreated finds a matching entry; the show*Progress methods copy them
     * back into the size labels.
     */
    private var sdSize = ""
    private var hdSize = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetDownloadMovieOptionBinding.inflate(inflater, container, false)
        // The observer body is empty, so subscribing only gives the LiveData an active observer
        // while the sheet is started.
        viewModel.downloadState.observe(this) { }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps no longer dismiss the dialog, so it closes only through
        // its own controls.
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)))

        if(resolutionDescription.isEmpty()) binding.tvDescription.text = getString(R.string.str_download_description)
        else binding.tvDescription.text = resolutionDescription

        // Codes 0 to 10 are each used exactly once across the listeners set up in this method.
        binding.tvStatusSD.setOnClickListener(DownloadClickListener(this, 2))

        binding.tvStatusHD.setOnClickListener(DownloadClickListener(this, 4))

        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch(block = DownloadCoroutine(this, null, 1))

        val lyHD = binding.lyHD
        val lySD = binding.lySD
        val hdSection = binding.downloadOptionHd
        val sdSection = binding.downloadOptionSd

        binding.ivDownloadSD.setOnClickListener(DownloadClickListener(this, 5))
        binding.ivDownloadHD.setOnClickListener(DownloadClickListener(this, 6))
        binding.ivClose.setOnClickListener(DownloadClickListener(this, 7))
        sdSection.secondView.setOnClickListener(DownloadClickListener(this, 8))
        hdSection.secondView.setOnClickListener(DownloadClickListener(this, 9))
        sdSection.firstView.setOnClickListener(DownloadClickListener(this, 10))
        sdSection.thirdView.setOnClickListener(DownloadClickListener(this, 0))
        hdSection.firstView.setOnClickListener(DownloadClickListener(this, 1))
        hdSection.thirdView.setOnClickListener(DownloadClickListener(this, 3))

        var sdAvailable = false
        var hdAvailable = false

        // An empty list leaves both flags false, so both rows end up GONE below.
        if (resolutionList.count() > 0) {

            // Matching is an uppercase substring test and the first hit wins: for ["hd 720", "Full
            // HD"] highQuality is "hd 720" and lowQuality is null, while a description like
            // "SD/HD" fills both rows from the same entry.
            val lowQuality = resolutionList.firstOrNull { it.typeDescription.uppercase().contains("SD") }
            val highQuality = resolutionList.firstOrNull { it.typeDescription.uppercase().contains("HD") }

            if (lowQuality != null) {
                sdAvailable = true
                lySD.visibility = View.VISIBLE
                sdSize = lowQuality.sizeDesc
                binding.tvResolution.text = lowQuality.downloadResolution
                binding.tvDownloadMB.text = lowQuality.sizeDesc
                binding.lblSD.text = lowQuality.typeDescription
                lowQuality.downloadUrl
            }

            if (highQuality != null) {
                hdAvailable = true
                lyHD.visibility = View.VISIBLE
                hdSize = highQuality.sizeDesc
                binding.tvResolutionHD.text = highQuality.downloadResolution
                binding.tvDownloadMBHD.text = highQuality.sizeDesc
                binding.lblHD.text = highQuality.typeDescription
                highQuality.downloadUrl
            }
        }

        // These checks settle both rows' visibility, including GONE when no entry matched.
        if (sdAvailable) {
            lySD.visibility = View.VISIBLE
        } else {
            lySD.visibility = View.GONE
        }

        if (hdAvailable) {
            lyHD.visibility = View.VISIBLE
        } else {
            lyHD.visibility = View.GONE
        }
    }

    /**
     * Hides the HD status, progress bar, percentage, time and option layout, shows resolution,
     * size and the download icon, and restores the size text from hdSize; it also shows
     * ivDownloadSD, so the SD row's icon changes too.
     */
    fun showHdProgress() {
        binding.apply {
            ViewUtils.hide(tvStatusHD)
            ViewUtils.show(tvResolutionHD)
            ViewUtils.show(vwResolutionHD)
            ViewUtils.show(tvDownloadMBHD)
            ViewUtils.show(ivDownloadHD)
            ViewUtils.show(ivDownloadSD)
            tvDownloadMBHD.text = hdSize
            ViewUtils.show(vwResolutionHD)
            ViewUtils.hide(tvDownloadPercentHD)
            ViewUtils.hide(tvDownloadTimeHD)
            ViewUtils.hide(progressBarHD)
            ViewUtils.hide(downloadOptionHd.layoutDownloadOption)
            ViewUtils.hide(vwMBHD)
            ViewUtils.hide(vwTimeHD)
        }
    }

    /**
     * Mirror of showHdProgress for the SD views, restoring sdSize and also showing ivDownloadHD.
     */
    fun showSdProgress() {
        binding.apply {
            ViewUtils.hide(tvStatusSD)
            ViewUtils.show(tvResolution)
            ViewUtils.show(vwResolution)
            ViewUtils.show(tvDownloadMB)
            ViewUtils.show(ivDownloadSD)
            ViewUtils.show(ivDownloadHD)
            tvDownloadMB.text = sdSize
            ViewUtils.show(vwResolution)
            ViewUtils.hide(tvDownloadPercent)
            ViewUtils.hide(tvDownloadTime)
            ViewUtils.hide(progressBarSD)
            ViewUtils.hide(downloadOptionSd.layoutDownloadOption)
            ViewUtils.hide(vwMB)
            ViewUtils.hide(vwTime)
        }
    }

    /**
     * Shows at most one LoadingDialog under "Series-Detail", only while the sheet is added and
     * state is not saved; showNow commits at once so the tag lookup finds it. The delayed step
     * runs even if no dialog was shown, and dismissSeriesDetail then finds nothing.
     */
    fun showSeriesDetail(pendingDownload: DownloadVideoTable) {
        try {
            val fm = childFragmentManager
            if (isAdded && !fm.isStateSaved) {
                if (fm.findFragmentByTag("Series-Detail") == null) {
                    LoadingDialog().showNow(fm, "Series-Detail")
                }
            }
        } catch (_: Exception) {
        }
        // Cancelled with the fragment, so if the sheet is destroyed within delayMillis,
        // downloadTable is never set.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            downloadTable = pendingDownload
            withContext(Dispatchers.Main) {
                dismissSeriesDetail(this@DownloadOptionSheet)
            }
        }
    }

    /**
     * HD maps to 2 and anything else, including null, to 1: saveDownload(null, s) sends 1; the
     * first field is always "-1" and movieId is sent as a string.
     */
    fun saveDownload(quality: VideoQuality?, status: DownloadStatus) {
        viewModel.saveDownload(SaveDownloadRequest("-1", movieId.toString(), if (quality == VideoQuality.HD) 2 else 1, status.status))
    }

    /**
     * Double-checked locking builds the manager once even if several threads ask at the same
     * moment.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Builds the wrapper only on the first call; wrapperInstalled records the context fix flag,
     * which getContext uses to keep returning the wrapper when the host context is null.
     */
    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            wrapperInstalled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The component must implement both DownloadOptionSheetInjector and ServiceModule or the casts
     * throw ClassCastException, and the provider's result must be a DownloadManagerHelper; the
     * lateinit fields stay unset if this never runs.
     */
    fun inject() {
        if (!injected) {
            // Set first so a re-entrant call does not inject twice
            injected = true
            val serviceModule = generatedComponent() as DownloadOptionSheetInjector as ServiceModule
            LoadingDialog()
            val appComponent = serviceModule.appModule
            downloadDao = AppComponent2.provideVideoDao(appComponent)
            repository = appComponent.downloadServiceProvider.get() as DownloadManagerHelper
        }
    }

    // Names the click listeners and download-status callbacks use for this sheet's state

    /** The running pause/resume job; a new tap cancels it first. */
    var helper: Job? = null

    /** Set when the HD download was cancelled from this sheet (injected is the SD flag). */
    var injectionDone: Boolean = false

    /**
     * Reads the lateinit repository, so it throws if read before inject() has run.
     */
    val atomYathaDownloadManagerHelper: DownloadManagerHelper get() = repository

    /** Set by the caller for free content: a stored row then only offers the library action. */
    var isFreeContent: Boolean = false
    /**
     * HD counterpart of isFreeContent.
     */
    var isHdFreeContent: Boolean = false

    /** The finished SD and HD rows, kept so the "downloaded" labels can open them. */
    var downloadedSdVideo: DownloadVideoTable? = null
    var downloadedHdVideo: DownloadVideoTable? = null

    /**
     * Read-only access to the size text captured in onViewCreated; each is an empty string when no
     * matching resolution was found.
     */
    val sdFileSize: String get() = sdSize
    val hdFileSize: String get() = hdSize

    /** Puts the SD row back to its idle "download" state. */
    fun setOpenVideosInLibrary() = showSdProgress()

    /** Puts the HD row back to its idle "download" state. */
    fun setOpenHdVideosInLibrary() = showHdProgress()
}
