/*
 * Presents a bottom sheet that offers SD and HD downloads for one series, built from the
 * resolution list given to its constructor. Injection is overridden so the video DAO and download
 * manager helper come from the sheet's component. When the view is created, the sheet fills in the
 * description and shows only the rows whose type description starts with SD or HD. It also loads
 * the series' stored download row in the background and wires every button to an action listener.
 * Save requests go through DownloadViewModel, while cancel deletes the stored row behind a loading
 * dialog tagged "Series-Detail". The binding is set in onCreateView, and every later method
 * dereferences it with !!, so they must run after it.
 */
package app.ui3

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.BottomSheetDownloadOptionMultipleBinding
import app.dialog.LoadingDialog
import app.download.DownloadStatus
import app.download.VideoQuality
import app.download3.DownloadManagerHelper
import app.util.gone
import app.util.show
import app.viewmodel.DownloadViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.DownloadResolutionVO
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class DownloadOptionDialog(
        val seriesId: Int,
        val episodeType: Int,
        private val resolutionDescription: String,
        private val resolutionList: List<DownloadResolutionVO>,
) : HiltBottomSheetFragment() {
  /**
   * Set in onCreateView and read with !! everywhere else, so touching the view before onCreateView
   * throws.
   */
  var binding: BottomSheetDownloadOptionMultipleBinding? = null
  var downloadOptionHolder: Any? = null
  /**
   * Filled asynchronously by the query launched in onViewCreated, so it stays null until that
   * query finishes, and a cancel tap before then does nothing.
   */
  var downloadVideo: DownloadVideoTable? = null
  /**
   * Sent as the video id of every save request; it keeps "-1" unless something assigns it.
   */
  var selectedVideoId: String = "-1"
  @Inject lateinit var atomYathaDownloadManagerHelper: DownloadManagerHelper

  var downloadVideoSelected: DownloadVideoTable? = null
  @Inject lateinit var downloadVideoDao: DownloadVideoDAO
  private val downloadViewModel by viewModels<DownloadViewModel>()

  /**
   * Gives the sheet the BottomSheetDialog style instead of the default dialog theme.
   */
  override fun getTheme(): Int = R.style.BottomSheetDialog

  /** The download manager and table, from the sheet's component as the episode sheet (DownloadOptionSheet2) takes them. */
  override fun inject() {
    super.inject()
    // Takes appModule from the generated component cast to ServiceModule; the DAO and helper below
    // are both read from it, replacing whatever Hilt injected in super.inject().
    val appComponent = (generatedComponent() as app.di.ServiceModule).appModule
    downloadVideoDao = app.di.AppComponent2.provideVideoDao(appComponent)
    atomYathaDownloadManagerHelper = appComponent.downloadServiceProvider.get() as DownloadManagerHelper
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          group: ViewGroup?,
          instance: Bundle?
  ): View {
    // attachToRoot is false because the fragment attaches the returned view itself.
    inflater.inflate(R.layout.bottom_sheet_download_option_multiple, group, false).apply {
      binding = BottomSheetDownloadOptionMultipleBinding.bind(this)
    }
    downloadViewModel.saveDownloadSuccess
            .observe(this) {
            }
    return binding!!.root
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)

    // Back presses and outside taps no longer dismiss the sheet, so the close button is the way
    // out.
    dialog?.setCancelable(false)
    dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                    ContextCompat.getColor(requireContext(), R.color.colorBackgroundDialog)
            )
    )

    // Falls back to the string resource when the passed description is empty.
    binding!!
            .tvDescription
            .text = resolutionDescription.ifEmpty { getString(R.string.str_download_description) }
    binding!!.tvStatusSD.setOnClickListener { showSdOptions() }
    binding!!.tvStatusHD.setOnClickListener { showHdOptions() }
    binding!!.tvDownloadMB.gone()
    binding!!.tvDownloadMBHD.gone()

    // Runs on the lifecycle scope, so the query is cancelled if the sheet is destroyed first.
    lifecycleScope.launch { downloadVideo = downloadVideoDao.getVideoBySeriesIdAndType(seriesId.toString(), episodeType) }
    // The series' download rows drawn on the sheet (progress, pause or resume, done) while it is started.
    lifecycleScope.launch { DownloadVideoLambda(this@DownloadOptionDialog, 1).invoke() }

    val viewBinding = binding!!
    viewBinding.ivDownloadSD.setOnClickListener {
      saveDownloadRequest(VideoQuality.SD, DownloadStatus.IN_PROGRESS)
    }
    viewBinding.ivDownloadHD.setOnClickListener {
      saveDownloadRequest(VideoQuality.HD, DownloadStatus.IN_PROGRESS)
    }
    viewBinding.ivClose.setOnClickListener {
      // Skips dismiss when the sheet is not currently shown.
      if (isVisible) {
        dismiss()
      }
    }
    viewBinding.downloadOptionSd.ivPause.setOnClickListener {
      saveDownloadRequest(VideoQuality.SD, DownloadStatus.PAUSED)
    }
    viewBinding.downloadOptionHd.ivPause.setOnClickListener {
      saveDownloadRequest(VideoQuality.HD, DownloadStatus.PAUSED)
    }
    viewBinding.downloadOptionSd.ivCancel.setOnClickListener {
      downloadVideo?.let { showSeriesDetail(it) }
    }
    viewBinding.downloadOptionSd.ivResume.setOnClickListener {
      saveDownloadRequest(VideoQuality.SD, DownloadStatus.IN_PROGRESS)
    }
    viewBinding.downloadOptionHd.ivCancel.setOnClickListener {
      downloadVideo?.let { showSeriesDetail(it) }
    }
    viewBinding.downloadOptionHd.ivResume.setOnClickListener {
      saveDownloadRequest(VideoQuality.HD, DownloadStatus.IN_PROGRESS)
    }
    // The buttons' full actions (DownloadActionListener): SD and HD download every episode through the
    // series detail; pause, resume and cancel also reach the download manager; close dismisses.
    mapOf(viewBinding.ivDownloadSD to 4, viewBinding.ivDownloadHD to 5, viewBinding.ivClose to 6,
        viewBinding.downloadOptionSd.ivPause to 9, viewBinding.downloadOptionHd.ivPause to 1,
        viewBinding.downloadOptionSd.ivResume to 10, viewBinding.downloadOptionHd.ivResume to 2,
        viewBinding.downloadOptionSd.ivCancel to 7, viewBinding.downloadOptionHd.ivCancel to 8)
        .forEach { (button, action) -> button.setOnClickListener(DownloadActionListener(this, action)) }

    var isSd = false
    var isHd = false

    if (resolutionList.isNotEmpty()) {
      // Matching upper-cases with Locale.ROOT, so "sd 480p" matches in any device locale; find
      // keeps only the first match, so a second SD entry is never shown.
      val sdData = resolutionList.find { it.typeDescription.uppercase(Locale.ROOT).startsWith("SD") }
      val hdData = resolutionList.find { it.typeDescription.uppercase(Locale.ROOT).startsWith("HD") }

      sdData?.run {
        isSd = true
        viewBinding.lySD.visibility = View.VISIBLE
        viewBinding.tvResolution.text = downloadResolution
        viewBinding.lblSD.text = typeDescription
      }

      hdData?.run {
        isHd = true
        viewBinding.lyHD.visibility = View.VISIBLE
        viewBinding.tvResolutionHD.text = downloadResolution
        viewBinding.lblHD.text = typeDescription
      }
    }

    // A row with no matching entry ends GONE; for a list holding only "HD 720p", only the HD row
    // is shown, and an empty list hides both.
    if (isSd) {
      viewBinding.lySD.visibility = View.VISIBLE
    } else {
      viewBinding.lySD.visibility = View.GONE
    }

    if (isHd) {
      viewBinding.lyHD.visibility = View.VISIBLE
    } else {
      viewBinding.lyHD.visibility = View.GONE
    }
  }

  /**
   * Idle state of the HD row: shows its resolution, hides the status, size, percent, time and
   * progress views and the pause/resume/cancel strip, and shows both download icons.
   */
  fun showHdOptions() {
    val viewBinding = binding!!
    viewBinding.tvResolutionHD.show()
    viewBinding.tvStatusHD.gone()
    viewBinding.tvDownloadMBHD.gone()
    viewBinding.tvDownloadPercentHD.gone()
    viewBinding.tvDownloadTimeHD.gone()
    viewBinding.progressBarHD.gone()

    viewBinding.downloadOptionHd.layoutDownloadOption.gone()
    viewBinding.vwMBHD.gone()
    viewBinding.vwTimeHD.gone()
    viewBinding.ivDownloadHD.show()
    viewBinding.ivDownloadSD.show()
  }

  /**
   * Same idle reset as showHdOptions, applied to the SD views.
   */
  fun showSdOptions() {
    val viewBinding = binding!!
    viewBinding.tvResolution.show()
    viewBinding.tvStatusSD.gone()
    viewBinding.tvDownloadMB.gone()
    viewBinding.tvDownloadPercent.gone()
    viewBinding.tvDownloadTime.gone()
    viewBinding.progressBarSD.gone()

    viewBinding.downloadOptionSd.layoutDownloadOption.gone()
    viewBinding.vwMB.gone()
    viewBinding.vwTime.gone()
    viewBinding.ivDownloadSD.show()
    viewBinding.ivDownloadHD.show()
  }

  /**
   * For example, HD with PAUSED builds a request of (selectedVideoId, seriesId as text, 2,
   * PAUSED.status), which the view model then sends.
   */
  fun saveDownloadRequest(quality: VideoQuality, status: DownloadStatus) {
    // Download type: 2 for HD, 1 for everything else
    val request = SaveDownloadRequest(
            selectedVideoId,
            seriesId.toString(),
            if (quality == VideoQuality.HD) 2 else 1,
            status.status
    )
    downloadViewModel.saveDownload(request)
  }

  /**
   * Shows a LoadingDialog, deletes the given row on the IO dispatcher, then closes the dialog on
   * the main thread.
   */
  fun showSeriesDetail(table: DownloadVideoTable) {
    try {
      val fragmentManager = childFragmentManager
      // The dialog is shown only when the sheet is added, its state is not yet saved and no
      // fragment with the tag exists; this avoids a second copy and the exception showNow throws
      // after state is saved.
      if (isAdded && !fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("Series-Detail") == null) {
        LoadingDialog().showNow(fragmentManager, "Series-Detail")
      }
    } catch (e3: Exception) {
      // A failure to show the dialog is only logged; the delete below still runs.
      Timber.tag(DownloadOptionDialog::class.java.simpleName).e(e3)
    }
    lifecycleScope.launch(Dispatchers.IO) {
      downloadVideoDao.delete(table)
      // Dismissing touches fragments, so it switches back to the main thread after the delete.
      withContext(Dispatchers.Main) { dismissSeriesDetail(this@DownloadOptionDialog) }
    }
  }

  companion object {
    /**
     * Looks up the loading dialog by its tag and dismisses it with state loss allowed, so it still
     * works after the sheet's state is saved; a fragment of another type under the tag is left
     * alone.
     */
    fun dismissSeriesDetail(context: DownloadOptionDialog) {
      try {
        val fragmentManager = context.childFragmentManager
        val instance = fragmentManager.findFragmentByTag("Series-Detail")
        val fragment =
                if (instance is LoadingDialog) {
                  instance
                } else null
        fragment?.dismissAllowingStateLoss()
      } catch (e3: Exception) {
        Timber.tag(DownloadOptionDialog::class.java.simpleName).e(e3.message)
      }
    }
  }

  // Names the action listeners and download-status callbacks use for this dialog's state

  val downloadManagerHelper: DownloadManagerHelper get() = atomYathaDownloadManagerHelper

  /** The finished SD and HD rows of the series, when every episode is downloaded. */
  var downloadedSdVideo: DownloadVideoTable? = null
  var downloadedHdVideo: DownloadVideoTable? = null

  /** Puts the SD row back to its idle "download" state. */
  fun resetSdOption() = showSdOptions()

  /** Puts the HD row back to its idle "download" state. */
  fun resetHdOption() = showHdOptions()

  /**
   * Instance form of the companion function, for callers that hold a dialog rather than the class.
   */
  fun dismissSeriesDetail(context: DownloadOptionDialog) = Companion.dismissSeriesDetail(context)
}
