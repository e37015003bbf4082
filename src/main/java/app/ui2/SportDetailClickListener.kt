/*
 * Routes clicks on the sport detail screen to playback, navigation, library and sheet actions,
 * with the integer given at construction choosing one branch of a single when block. Every branch
 * reads or writes state on the SportDetailActivity passed in, such as sportDetail, movie, muted,
 * inPipMode, loginPending and the two icon fields. Actions 8, 9 and 12 check the login session
 * first. If it is empty, they set loginPending and call requestLogin instead. The default branch
 * opens a watchlist sheet and attaches new instances of this class with actions 8 and 9 to its
 * icons, so those taps come back through the favourite and watch-later branches.
 */
package app.ui2

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import android.content.res.Configuration
import android.content.Intent
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.adapter.MultiViewTypeAdapter
import app.ui3.DismissClickListener
import app.ui3.DownloadOptionSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.model.DownloadResolutionVO
import com.lorrovia.yatha.network.request.FavouriteRequest
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity
import app.partner.PartnerIntentFactory

/**
 * Click handler for the sport detail screen; [action] selects which control was clicked.
 */
class SportDetailClickListener(
    private val activity: SportDetailActivity,
    private val action : Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only action matters. Any value not listed, including negatives
     * or values above 15, falls through to the watchlist sheet in the else branch.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                val currentSport = activity.sportDetail
                // Action 0 opens the download sheet only when the flag is exactly true. A null
                // sportDetail or a false or null flag makes the click do nothing, not even pause.
                if (currentSport?.isDownloadFeatureEnable == true) {
                    activity.pausePlayback()
                    val list: List<DownloadResolutionVO> =
                        currentSport.downloadResolutionList
                    val id = currentSport.id
                    // The sheet gets the sport id, an empty second argument and the resolution
                    // list. The activity is set as its callbacks before show, so results from the
                    // sheet go back to the activity.
                    val bottomSheet =
                        DownloadOptionSheet(id, "", list)
                    bottomSheet.callbacks = activity
                    bottomSheet.show(
                        activity.supportFragmentManager,
                        "DownloadSportDetailBottomSheet"
                    )
                }
            }
            // Actions 1 and 2 behave the same: both just delegate to the activity's back handling.
            1 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                activity.onBackPressed()
            }
            2 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                activity.onBackPressed()
            }
            3 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                // Picture-in-picture starts only while playing and not already in that mode. The
                // flag is set before enterPipMode3, so a second click arriving before the mode
                // change sees inPipMode true and is skipped.
                if (!activity.inPipMode && activity.playing) {
                    activity.inPipMode = true
                    activity.enterPipMode3()
                }
            }
            4 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                // Actions 4 and 5 need a player instance. Before one exists, they only show the
                // wait toast, so resume or pause is never queued for later.
                if (activity.player != null) {
                    activity.resumePlayback()
                } else {
                    activity.showToast("Please wait ")
                }
            }
            5 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                if (activity.player != null) {
                    activity.pausePlayback()
                } else {
                    activity.showToast("Please wait ")
                }
            }
            6 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                // A new Configuration with only orientation set is passed straight to
                // onConfigurationChanged, so the toggle runs the activity's own rotation handling.
                // For example, fullscreen true sends portrait, and fullscreen false sends
                // landscape.
                val configuration = Configuration()
                if (activity.fullscreen) {
                    configuration.orientation =
                        Configuration.ORIENTATION_PORTRAIT
                    activity.onConfigurationChanged(configuration)
                } else {
                    configuration.orientation =
                        Configuration.ORIENTATION_LANDSCAPE
                    activity.onConfigurationChanged(configuration)
                }
            }
            7 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                // Action 7 flips muted and then passes the new value. For example, muted true
                // becomes false, and setMuted(false) is called.
                if (activity.muted) {
                    activity.muted = false
                    activity.setMuted(activity.muted)
                } else {
                    activity.muted = true
                    activity.setMuted(activity.muted)
                }
            }
            8 -> {
                val favouriteViewModel = activity.detailViewModel
                val index = SportDetailActivity.DEFAULT_INDEX
                // The favourite state is read from sportDetail, but the request id comes from
                // movie. If movie is null, the request is still sent with a null movieId.
                if (activity.loginUser.sessionId.isEmpty()) {
                    activity.loginPending = true
                    activity.requestLogin()
                } else if (activity.sportDetail?.isFavourite == true) {
                    val favouriteRequest = FavouriteRequest()
                    favouriteRequest.movieId = activity.movie?.id
                    favouriteViewModel.value.removeFavourite(
                        favouriteRequest
                    )
                } else {
                    val favouriteRequest = FavouriteRequest()
                    favouriteRequest.movieId = activity.movie?.id
                    favouriteViewModel.value.addFavourite(
                        favouriteRequest
                    )
                }
            }
            9 -> {
                val watchViewModel = activity.watchHistoryViewModel
                val index = SportDetailActivity.DEFAULT_INDEX
                if (activity.loginUser.sessionId.isEmpty()) {
                    activity.loginPending = true
                    activity.requestLogin()
                } else if ((activity.sportDetail?.watchLaterId ?: -1) != -1) {
                    watchViewModel.value.removeWatchLater(
                        RemoveWatchLaterRequest(activity.sportDetail?.watchLaterId)
                    )
                } else {
                    watchViewModel.value.saveWatchLater(
                        SaveWatchLaterRequest(activity.movie?.id)
                    )
                }
            }
            10 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                // Analytics are recorded only when the screen was reached from search. Other paths
                // skip tracking but still continue below.
                if (activity.fromSearch) {
                    activity.analyticsTracker.trackPlay("Sports")
                }
                // Picture-in-picture close is sent even when movie is null. In that case no watch
                // progress request follows.
                activity.sendPipClose()
                val parentContent = activity.movie
                if (null != parentContent) {
                    val loginUser = user
                    // A logged-in user's own session id and end time go with the request. Without
                    // a session, the values from getCdnSessionId() and getGuestSessionEndTime() are used instead.
                    if (loginUser.sessionId.isNotEmpty()) {
                        // Both requests use the parent movie's id; only the session id and end
                        // time differ between the two branches.
                        activity.getPlayWatchViewModel()
                            .sendWatchProgress(
                                PlayWatchRequest(
                                    parentContent.id,
                                    sessionId = loginUser.sessionId,
                                    sessionEndTime = loginUser.sessionEndTime
                                )
                            )
                    } else {
                        activity.getPlayWatchViewModel()
                            .sendWatchProgress(
                                PlayWatchRequest(
                                    parentContent.id,
                                    sessionId = getCdnSessionId(),
                                    sessionEndTime = getGuestSessionEndTime()
                                )
                            )
                    }
                }
            }
            11 -> {
                run {
                    val index = SportDetailActivity.DEFAULT_INDEX
                    val currentVideo =
                        activity.sportDetail
                    if (currentVideo != null) {
                        val id = currentVideo.id
                        // The Intent carries no extras. The content type 3 and the sport id reach
                        // RelatedMoreActivity only through these companion fields, which must be
                        // assigned before startActivity. Nothing happens when sportDetail is null.
                        RelatedMoreActivity.contentType = 3
                        RelatedMoreActivity.contentId = id
                        activity
                            .startActivity(
                                Intent(
                                    activity,
                                    RelatedMoreActivity::class.java
                                )
                            )
                    }
                }
            }
            12 -> run {
                val index = SportDetailActivity.DEFAULT_INDEX
                // Sharing needs a non-empty session id. A logged-in user with a null sportDetail
                // gets no share and no login prompt.
                if (activity.loginUser.sessionId != "") {
                    if (activity.sportDetail != null) {
                        activity.contentViewModel.shareMovie(
                            MovieShareRequest(activity.sportDetail!!.id)
                        )
                    }
                } else {
                    activity.loginPending = true
                    activity.requestLogin()
                }
            }
            13 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                val currentMovie =
                    activity.sportDetail
                // The info sheet opens only when both sportDetail and its contentInfo are present;
                // otherwise the click is silently ignored.
                if (currentMovie != null && currentMovie.contentInfo != null) {
                    val sheet =
                        com.google.android.material.bottomsheet.BottomSheetDialog(
                            activity,
                            R.style.BottomSheetDialog
                        )
                    // If the dialog has no window yet, the safe call skips the transparent
                    // background.
                    sheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val view =
                        activity.layoutInflater.inflate(R.layout.bottom_sheet_free_content, null, false)
                    // Every child of the layout is required; a missing one aborts with its resource name
                    val ivClose =
                        ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivClose)
                            )
                    val tvTitle =
                        ViewBindings.findChildViewById(view, R.id.lblTitle) as AppCompatTextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.lblTitle)
                            )
                    val main =
                        ViewBindings.findChildViewById(view, R.id.lyMain) as ConstraintLayout?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.lyMain)
                            )
                    val rvContentInfo =
                        ViewBindings.findChildViewById(view, R.id.rvContentInfo) as RecyclerView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvContentInfo)
                            )
                    val tvDescription =
                        ViewBindings.findChildViewById(view, R.id.tvDescription) as AppCompatTextView?
                            ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvDescription)
                            )
                    // The inflated root is cast to LinearLayout, so a layout whose root is another
                    // type throws ClassCastException here.
                    val layout = view as LinearLayout
                    tvTitle.text = currentMovie.contentInfo!!.title
                    val adapter: ItemAdapter =
                        MultiViewTypeAdapter(1)
                    rvContentInfo.setHasFixedSize(true)
                    rvContentInfo.adapter = adapter
                    adapter.setItems(currentMovie.contentInfo!!.detailItemList)
                    // The sheet is made non-cancelable below, so back presses and outside taps do
                    // not close it. This close listener is then the way out.
                    ivClose.setOnClickListener(DismissClickListener(sheet, 9))
                    sheet.setCancelable(false)
                    sheet.setContentView(layout)
                    sheet.show()
                }
            }
            14 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                val trailerInfo =
                    activity.sportDetail?.trailerResponse
                // A trailer plays only when the url exists and its string form is non-empty. The
                // player is shown and picture-in-picture is closed before playStream starts the
                // trailer url.
                if (trailerInfo != null && trailerInfo.url != null && trailerInfo.url.toString().isNotEmpty()) {
                    activity.showPlayer()
                    activity.sendPipClose()
                    activity.playStream(trailerInfo.url.toString())
                }
            }
            15 -> {
                val index = SportDetailActivity.DEFAULT_INDEX
                val movie =
                    activity.sportDetail
                // With no sportDetail or no partnerResponse, nothing happens. Otherwise the
                // partner type picks a profile screen, a web view or an error toast.
                movie?.partnerResponse?.also { defaultRelatedPartner ->
                    if (defaultRelatedPartner.type == 1) {
                        val index = ShortProfileActivity.DEFAULT_TAB
                        activity.startActivity(
                            PartnerIntentFactory
                                .createIntent(
                                    activity,
                                    defaultRelatedPartner.id,
                                    defaultRelatedPartner.name,
                                    defaultRelatedPartner.imagePath,
                                    16
                                )
                        )
                    } else if (defaultRelatedPartner.partnerUrl.toString() != "") {
                        val url = defaultRelatedPartner.partnerUrl
                        val title = defaultRelatedPartner.name
                        // As with the related screen, title and url go to the web view through
                        // companion fields set before the start call, not through Intent extras.
                        PartnerDetailWebViewActivity.title = title
                        PartnerDetailWebViewActivity.url = url
                        activity
                            .startActivity(
                                Intent(activity, PartnerDetailWebViewActivity::class.java)
                            )
                    } else {
                        activity.showToast("Empty Url!")
                    }
                }
            }
            else -> {
                // The default branch builds the add-to-watchlist sheet with the same transparent
                // dialog setup as the info sheet.
                val index = SportDetailActivity.DEFAULT_INDEX
                val sheet =
                    com.google.android.material.bottomsheet.BottomSheetDialog(
                        activity,
                        R.style.BottomSheetDialog
                    )
                sheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view =
                    activity.layoutInflater.inflate(R.layout.bottom_sheet_add_to_my_watchlist, null)
                // ivClose and tvDescription are cast to non-null types, so a missing view fails
                // here. The two layout containers and both icons are looked up as nullable.
                val ivClose =
                    view.findViewById<View>(R.id.ivClose) as ImageView
                val lyFavourite =
                    view.findViewById(R.id.lyFavourite) as ConstraintLayout?
                val lyWatchLater =
                    view.findViewById(R.id.lyWatchLater) as ConstraintLayout?
                activity.favoriteIcon = view.findViewById(R.id.ivFavourite) as ImageView?
                activity.watchLaterIcon = view.findViewById(R.id.ivWatchLater) as ImageView?
                val tvDescription =
                    view.findViewById<View>(R.id.tvDescription) as TextView
                tvDescription.visibility = View.GONE
                // The favourite icon is refreshed only when isFavourite is non-null. The
                // watch-later icon receives the whole sportDetail and is skipped only when
                // sportDetail is null.
                activity.sportDetail?.isFavourite?.apply { activity.updateFavouriteIcon(this) }
                activity.sportDetail?.also { activity.updateWatchLaterIcon(it) }
                // Because the sheet is non-cancelable, this close listener (with argument 0) is
                // the only dismissal wired here.
                ivClose.setOnClickListener(SportDetailDialogClickListener(activity, sheet, 0))
                // Icon taps build new listeners with actions 8 and 9, so they repeat the favourite
                // and watch-later branches, login check included. A null icon simply gets no
                // listener.
                activity.favoriteIcon?.setOnClickListener(
                    SportDetailClickListener(
                        activity,
                        8
                    )
                )
                activity.watchLaterIcon?.setOnClickListener(
                    SportDetailClickListener(
                        activity,
                        9
                    )
                )
                // The sheet is made non-cancelable before its content is set and it is shown,
                // matching the info sheet above.
                sheet.setCancelable(false)
                sheet.setContentView(view)
                sheet.show()
            }
        }
    }
}
