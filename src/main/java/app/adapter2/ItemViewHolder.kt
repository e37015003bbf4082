/*
 * Fills and handles one list row for either of two layouts, chosen by which constructor runs:
 * offline download rows (viewType 0) and series episode rows (viewType 1). bind casts the item to
 * DownloadVideoTable or EpisodeVO, stores it in data, fills the binding's views and attaches
 * DownloadClickListener or EpisodeClickListener instances that carry this holder and the item. The
 * expired flag links the methods: for offline rows bind recomputes it from the expire date and
 * onClick reads it to refuse playback; for episode rows it comes from the constructor and only
 * changes the price label. onClick acts only for offline rows.
 */
package app.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.state.AppState
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoTable
import com.lorrovia.yatha.model.EpisodeVO
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import app.api.call.ActivityLaunchBlock
import app.util.ViewUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.adapter.SeriesDetailEpisodeFactory
import r4.SubscriptionType
import app.binding.LoyaltyClaimBinding
import app.binding.OfflineWatchingBinding
import callback.ListActionListener
import contract.OfflineContract
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ItemViewHolder : BaseViewHolder {
    // 0 = offline download item, 1 = episode item
    val viewType: Int
    /**
     * LoyaltyClaimBinding for episode rows, OfflineWatchingBinding for offline rows; bind casts it
     * according to viewType.
     */
    val binding: Any
    /**
     * onClick casts this to OfflineWatchingActivity for offline rows, so those rows must be built
     * with that activity as their listener.
     */
    val originator: Any
    // Context for offline items, the episode adapter for episode items
    val owner: Any
    /**
     * For offline rows this is overwritten on every bind; for episode rows it is set once by the
     * constructor and only read.
     */
    var expired: Boolean = false

    /**
     * The episode adapter is kept as owner so bind can fall back to its imageUrl and read its
     * isDownloaded flag.
     */
    constructor(binding: LoyaltyClaimBinding, originator: ListActionListener, owner: SeriesDetailEpisodeFactory, expired: Boolean) : super(binding.rootView) {
        this.viewType = 1
        this.binding = binding
        this.originator = originator
        this.owner = owner
        this.expired = expired
    }

    /**
     * Offline rows take their context from the root layout; expired stays false until the first
     * bind computes it.
     */
    constructor(binding: OfflineWatchingBinding, originator: OfflineContract) : super(binding.rootLayout) {
        this.viewType = 0
        this.binding = binding
        this.originator = originator
        this.owner = binding.rootLayout.context
    }

    /**
     * Clears the row's touch feedback (pressed state and a pending long press) before the options
     * sheet for its record opens over it.
     */
    fun hideOptions() {
        itemView.isPressed = false
        itemView.cancelLongPress()
    }

    private fun onSelectionChanged(v: View) {
    }

    /**
     * Only offline rows react here; an episode row's clicks go through the listeners bind attaches
     * to its child views.
     */
    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                // data is set by bind. Playback starts only when a record is bound, its
                // activeStatus is 1 (the status for which bind shows the play button) and it has
                // not expired.
                val table = this.data as DownloadVideoTable?
                if (table != null && table.activeStatus == 1 && !expired) {
                    val activity = this.originator as OfflineWatchingActivity
                    activity.initData()
                    // Launched in the activity's lifecycle scope, so the work stops if the
                    // activity is destroyed; the null and 11 go to ActivityLaunchBlock unchanged.
                    activity.lifecycleScope.launch(block = ActivityLaunchBlock(activity, table, null, 11))
                }
            }
        }
    }

    override fun bind(data: Any) {
        when (viewType) {
            0 -> {
                val downloadVideoTable = data as DownloadVideoTable
                val offlineWatchingBinding = this.binding as OfflineWatchingBinding
                val context = this.owner as Context
                // Recomputed on every bind because both the expiry label below and onClick depend
                // on it.
                expired = AppState.isExpired(downloadVideoTable.expireDate)
                val totalFileSize: Number? = downloadVideoTable.totalFileSize
                // With a known total, the label shows a value built from progressPercent and the
                // total alongside the total from d_2.B; with no total it shows a dash.
                if (totalFileSize != null) {
                    val downloadFileSize = d_2.B(totalFileSize.toLong())
                    offlineWatchingBinding.totalDownloadedSize.text = context.getString(R.string.str_current_download_file_size, d_2.o(downloadVideoTable.progressPercent, downloadFileSize), downloadFileSize)
                } else {
                    offlineWatchingBinding.totalDownloadedSize.text = "-"
                }
                // Stored so onClick can find the record later.
                this.data = downloadVideoTable
                if (expired) {
                    offlineWatchingBinding.expiry.text = context.getString(R.string.str_expired)
                    offlineWatchingBinding.expiry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expired, 0, 0, 0)
                } else {
                    offlineWatchingBinding.expiry.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_activity, 0, 0, 0)
                    // An empty expire date leaves the expiry text as set by an earlier bind of
                    // this recycled row.
                    if (downloadVideoTable.expireDate.isNotEmpty()) {
                        // A value in yyyy-MM-dd HH:mm:ss is reformatted to month name, day and
                        // 12-hour time with an AM/PM marker; Locale.ENGLISH fixes month names and
                        // the marker whatever the device language, and a string not matching the
                        // input pattern makes parse throw ParseException.
                        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                        val outputFormat: DateFormat = SimpleDateFormat("MMMM dd 'at' h:mma", Locale.ENGLISH)
                        val date: Date? = inputFormat.parse(downloadVideoTable.expireDate)
                        val expireText = if (date == null) "" else outputFormat.format(date)
                        offlineWatchingBinding.expiry.text = context.getString(R.string.str_expiry_on, expireText)
                    }
                }
                val tvTitle = offlineWatchingBinding.tvTitle
                val downloadActions = offlineWatchingBinding.downloadActions
                val tvSize = offlineWatchingBinding.totalDownloadedSize
                val expiry = offlineWatchingBinding.expiry
                val tvTime = offlineWatchingBinding.tvTime
                val imvSnapShot = offlineWatchingBinding.ivSnapshot
                val btnPause = offlineWatchingBinding.btnPause
                val btnResume = offlineWatchingBinding.btnResume
                val btnPlay = offlineWatchingBinding.btnPlay
                val progressContainer = offlineWatchingBinding.progressContainer
                val pbDownload = offlineWatchingBinding.pbDownload
                tvTitle.text = context.getString(R.string.str_name_and_resolution, downloadVideoTable.videoTitle, downloadVideoTable.videoResolution)
                // Records without an image URL get a local placeholder instead of a load through
                // c_2.
                if (downloadVideoTable.image.isNotEmpty()) {
                    c_2.x(imvSnapShot, downloadVideoTable.image, R.drawable.rectangle_default)
                } else {
                    imvSnapShot.setImageResource(R.drawable.small_landscape_default)
                }
                // An empty timeLeft shows the str_unknown_file_size text instead.
                if (downloadVideoTable.timeLeft.isNotEmpty()) {
                    tvTime.text = downloadVideoTable.timeLeft
                } else {
                    tvTime.text = context.getString(R.string.str_unknown_file_size)
                }
                val tvProgress = offlineWatchingBinding.tvPercent
                // The percent is built as text first, e.g. 42 becomes "42%", then placed into
                // str_percent.
                val progressPercent = String.format(Locale.ENGLISH, "%s%%", downloadVideoTable.progressPercent.toString())
                tvProgress.text = context.getString(R.string.str_percent, progressPercent)
                // activeStatus 1 shows play and expiry and hides every progress view; any other
                // status shows size, progress bar and the download actions, with the play button
                // made invisible.
                if (downloadVideoTable.activeStatus == 1) {
                    ViewUtils.visible(expiry)
                    ViewUtils.gone(progressContainer)
                    ViewUtils.gone(pbDownload)
                    ViewUtils.gone(tvSize)
                    btnPlay.visibility = View.VISIBLE
                    downloadActions.visibility = View.GONE
                } else {
                    // Status 2 shows resume and any other status shows pause, so exactly one of
                    // the two is visible.
                    if (downloadVideoTable.activeStatus == 2) {
                        ViewUtils.visible(btnResume)
                        ViewUtils.gone(btnPause)
                    } else {
                        ViewUtils.visible(btnPause)
                        ViewUtils.gone(btnResume)
                    }
                    ViewUtils.visible(tvSize)
                    ViewUtils.visible(progressContainer)
                    ViewUtils.visible(pbDownload)
                    // invisible rather than gone keeps the expiry's space in the layout while
                    // progress is shown.
                    ViewUtils.invisible(expiry)
                    ViewUtils.visible(progressContainer)
                    ViewUtils.visible(pbDownload)
                    pbDownload.progress = downloadVideoTable.progressPercent
                    ViewUtils.visible(downloadActions)
                    ViewUtils.invisible(btnPlay)
                }
                // Listeners are replaced on every bind so a recycled row acts on its current
                // record; codes are 0 resume, 1 pause, 2 clear and 3 play.
                btnResume.setOnClickListener(DownloadClickListener(this, downloadVideoTable, 0))
                btnPause.setOnClickListener(DownloadClickListener(this, downloadVideoTable, 1))
                offlineWatchingBinding.btnClear.setOnClickListener(DownloadClickListener(this, downloadVideoTable, 2))
                btnPlay.setOnClickListener(DownloadClickListener(this, downloadVideoTable, 3))
            }
            else -> {
                // Any viewType other than 0 is treated as an episode row.
                val episodeVO = data as EpisodeVO
                val episodeFactory = this.owner as SeriesDetailEpisodeFactory
                this.data = episodeVO
                val episodeBinding = this.binding as LoyaltyClaimBinding
                val tvEpisodeTitle = episodeBinding.tvCopy as TextView
                val image = episodeBinding.ivSuccess as ImageView
                val tvTag1 = episodeBinding.tvClaimedPoint
                val tvTag2 = episodeBinding.lblSuccessful
                val tvDownloadProgress = episodeBinding.tvDesc as TextView
                val imvDownload = episodeBinding.ivClose
                tvEpisodeTitle.text = episodeVO.name
                // Episodes without their own image show the adapter's imageUrl, with the same
                // placeholder.
                if (episodeVO.image.isNotEmpty()) {
                    c_2.B(image, episodeVO.image, R.drawable.small_landscape_default)
                } else {
                    c_2.B(image, episodeFactory.imageUrl, R.drawable.small_landscape_default)
                }
                val subscriptionType = episodeVO.subscriptionType
                val type = SubscriptionType.EXCLUSIVE.type
                // Exclusive episodes show str_exclusive when expired and str_ks with episodePrice
                // otherwise; all other episodes show their subscription description.
                if (subscriptionType == type) {
                    if (expired) {
                        tvTag2.text = itemView.context.getString(R.string.str_exclusive)
                    } else {
                        tvTag2.text = itemView.context.getString(R.string.str_ks, episodeVO.episodePrice)
                    }
                } else {
                    tvTag2.text = episodeVO.subscriptionDescription
                }
                tvTag1.text = episodeVO.time
                // The time tag and tvVoucherCode are shown or hidden together, keyed on whether
                // the time text is empty.
                if (tvTag1.text.toString().isEmpty()) {
                    ViewUtils.gone(tvTag1)
                    ViewUtils.gone(episodeBinding.tvVoucherCode)
                } else {
                    ViewUtils.visible(tvTag1)
                    ViewUtils.visible(episodeBinding.tvVoucherCode)
                }
                // Only subscriptionType 1 gets the free icon; every other value, exclusive
                // included, gets the premium icon.
                if (episodeVO.subscriptionType == 1) {
                    tvTag2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_free, 0, 0, 0)
                } else {
                    tvTag2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.display_premium, 0, 0, 0)
                }
                if (episodeVO.isDownloadFeatureEnable) {
                    val progress = episodeVO.progress
                    // 100 shows the done icon; 0 to 99 shows percent text, e.g. 37 gives "37%";
                    // any other value, such as a negative one, shows the plain download icon.
                    if (progress == 100) {
                        imvDownload.setImageResource(R.drawable.download_done)
                        ViewUtils.visible(imvDownload)
                        ViewUtils.gone(tvDownloadProgress)
                    } else if (progress >= 0 && progress < 100) {
                        val context = itemView.context
                        val progressText = String.format(Locale.ENGLISH, "%s%%", episodeVO.progress.toString())
                        tvDownloadProgress.text = context.getString(R.string.str_percent, progressText)
                        ViewUtils.gone(imvDownload)
                        ViewUtils.visible(tvDownloadProgress)
                    } else {
                        imvDownload.setImageResource(R.drawable.download)
                        ViewUtils.visible(imvDownload)
                        ViewUtils.gone(tvDownloadProgress)
                    }
                } else {
                    ViewUtils.gone(imvDownload)
                    ViewUtils.gone(tvDownloadProgress)
                }
                // The adapter's isDownloaded flag gates interaction: when false both views are
                // disabled and lose their listeners, and the icon is dimmed to half opacity unless
                // progress is 100.
                if (episodeFactory.isDownloaded) {
                    imvDownload.setEnabled(true)
                    tvDownloadProgress.setEnabled(true)
                    imvDownload.setAlpha(1.0f)
                    imvDownload.setOnClickListener(EpisodeClickListener(this, episodeVO, 0))
                    tvDownloadProgress.setOnClickListener(EpisodeClickListener(this, episodeVO, 1))
                } else {
                    imvDownload.isEnabled = false
                    tvDownloadProgress.isEnabled = false
                    if (episodeVO.progress != 100) {
                        imvDownload.alpha = 0.5f
                    } else {
                        imvDownload.alpha = 1.0f
                    }
                    imvDownload.setOnClickListener(null)
                    tvDownloadProgress.setOnClickListener(null)
                }
                // These two listeners, codes 2 and 3, are attached whatever the download state.
                episodeBinding.clVoucherCode.setOnClickListener(EpisodeClickListener(this, episodeVO, 2))
                episodeBinding.btnOkay.setOnClickListener(EpisodeClickListener(this, episodeVO, 3))
            }
        }
    }
}
