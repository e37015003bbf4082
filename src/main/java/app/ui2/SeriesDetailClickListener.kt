/*
 * Handles every clickable control on a series detail screen through one listener class, with an
 * integer fixed at construction choosing the action. Each action reads or changes state held on
 * the SeriesDetailActivity, such as the loaded series detail, the player, picture-in-picture and
 * mute flags, and the icon views. Index 2 builds the watchlist bottom sheet, stores its icons on
 * the activity, and attaches new listeners with indices 10 and 11 to them. Those two then add or
 * remove favourite and watch-later entries through the activity's view models. Actions that need
 * an account first check for a non-empty session id and otherwise show the login prompt.
 */
package app.ui2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.partner.PartnerIntentFactory
import app.ui3.DownloadOptionDialog
import app.viewmodel.FavouriteViewModel
import app.viewmodel.MovieShareViewModel
import app.viewmodel.WatchLaterViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.network.request.FavouriteRequest
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest

class SeriesDetailClickListener(
    val activity: SeriesDetailActivity,
    val caseIndex: Int,
) : View.OnClickListener {

    /**
     * No index is validated. Any value outside 0 to 15 runs the mute toggle at the end.
     */
    override fun onClick(view: View) {
        val a = activity
        when (caseIndex) {
            // Does nothing until the player is ready. Even then, it does nothing when the
            // controller is null.
            0 -> if (a.isPlayerReady) {
                val c = a.playerController
                if (c != null) c.showController()
            }
            1 -> a.onBackPressed()
            2 -> {
                // A new dialog and view are built on every click, so the icon fields on the
                // activity always point at the most recently opened sheet.
                val dialog = SheetDialog(a, R.style.BottomSheetDialog)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val v = a.layoutInflater.inflate(R.layout.bottom_sheet_add_to_my_watchlist, null)
                // The force unwrap throws if the sheet layout lacks ivClose. The two layout
                // containers are fetched without any check and are not used further here.
                val ivClose = v.findViewById<ImageView>(R.id.ivClose)!!
                val lyFavourite = v.findViewById<ConstraintLayout>(R.id.lyFavourite)
                val lyWatchLater = v.findViewById<ConstraintLayout>(R.id.lyWatchLater)
                // The icons are stored on the activity before the update calls below, so the
                // refresh and the later toggle listeners act on this sheet's views.
                a.favouriteIcon = v.findViewById(R.id.ivFavourite)
                a.watchLaterIcon = v.findViewById(R.id.ivWatchLater)
                v.findViewById<TextView>(R.id.tvDescription)!!.visibility = View.GONE
                val sd = a.seriesDetail
                // The favourite icon is refreshed only when both the detail and its isFavourite
                // flag are non-null. The watch-later icon needs only the detail.
                sd?.let { it.isFavourite?.let { f -> a.updateFavouriteIcon(f) } }
                sd?.let { a.updateWatchLaterIcon(it) }
                ivClose.setOnClickListener { _ ->
                    dialog.dismiss()
                }
                // Indices 10 and 11 are the favourite and watch-later toggles further down. They
                // are attached only if findViewById found the icons.
                a.favouriteIcon?.setOnClickListener(SeriesDetailClickListener(a, 10))
                a.watchLaterIcon?.setOnClickListener(SeriesDetailClickListener(a, 11))
                // With cancelling disabled, back presses and outside touches do not close the
                // sheet, so the close icon is the way to dismiss it.
                dialog.setCancelable(false)
                dialog.setContentView(v)
                dialog.show()
            }
            3 -> a.seriesDetail?.trailerResponse?.let { t ->
                if (t.url != null && t.url.toString().isNotEmpty()) {
                    a.showPlayerOnly()
                    a.sendPipClose()
                    a.playVideo(t.url.toString())
                }
            }
            4 -> a.seriesDetail?.partnerResponse?.let { partner: PartnerVO ->
                if (partner.type == 1) {
                    a.startActivity(
                        PartnerIntentFactory.createIntent(
                            a, partner.id, partner.name, partner.imagePath, 16,
                        ),
                    )
                } else {
                    // toString on a null partnerUrl yields "null", which is not empty, so this
                    // path only reaches the toast when the url string really is empty.
                    val url = partner.partnerUrl.toString()
                    val title = partner.name
                    if (url != "") {
                        // Title and url are handed over through static fields rather than intent
                        // extras. They are set before startActivity and stay set afterwards.
                        PartnerDetailWebViewActivity.title = title
                        PartnerDetailWebViewActivity.url = url
                        a.startActivity(Intent(a, PartnerDetailWebViewActivity::class.java))
                    } else {
                        a.showToast("Empty Url!")
                    }
                }
            }
            5 -> a.seriesDetail?.let { s ->
                if (s.downloadResolutionList.isNotEmpty()) {
                    a.setPlaybackState(false)
                    val id = s.id
                    val resolutions = s.downloadResolutionList
                    // The total episode count falls back to 0 when the episode list or its total
                    // is missing.
                    val total = s.episodeList?.totalEpisode?.toInt() ?: 0
                    val bottomSheet = DownloadOptionDialog(id, total, a.seriesName, resolutions)
                    bottomSheet.downloadOptionHolder = a
                    a.downloadVideoDao.getDownloadVideoByMovieIdWithFlow(a.userId, id)
                    bottomSheet.show(a.supportFragmentManager, "DownloadMultipleDownloadBottomSheet")
                }
            }
            6 -> a.seriesDetail?.let { s ->
                val id = s.id
                // The related screen gets its content type and id through static fields, with 2 as
                // the content type used for series here.
                RelatedMoreActivity.contentType = 2
                RelatedMoreActivity.contentId = id
                a.startActivity(Intent(a, RelatedMoreActivity::class.java))
            }
            7 -> a.openEpisodeFromAnalytics()
            // Sharing needs a session. Without one, the login prompt is shown even when no detail
            // has loaded.
            8 -> if (a.loginUser.sessionId.isNotEmpty()) {
                a.seriesDetail?.let { s ->
                    val shareViewModel = a.movieShareViewModel.value as MovieShareViewModel
                    shareViewModel.shareMovie(MovieShareRequest(s.id))
                }
            } else {
                a.showLoginPrompt()
            }
            9 -> a.onBackPressed()
            10 -> {
                val viewModel = a.favouriteViewModel
                if (a.loginUser.sessionId.isEmpty()) {
                    a.showLoginPrompt()
                } else {
                    // Only an isFavourite of exactly true removes the entry. A false or null
                    // value, including a missing detail, leads to an add request.
                    if (a.seriesDetail?.isFavourite == true) {
                        // movieId comes from the activity, not from the series detail. When it is
                        // null, neither request is sent and nothing is shown.
                        val movieId = a.movieId?.toInt()
                        if (movieId != null) {
                            val request = FavouriteRequest()
                            request.movieId = movieId
                            (viewModel.value as FavouriteViewModel).removeFavourite(request)
                        }
                    } else {
                        val movieId = a.movieId?.toInt()
                        if (movieId != null) {
                            val request = FavouriteRequest()
                            request.movieId = movieId
                            (viewModel.value as FavouriteViewModel).addFavourite(request)
                        }
                    }
                }
            }
            11 -> {
                val watchLaterViewModel = a.watchLaterViewModel
                if (a.loginUser.sessionId.isEmpty()) {
                    a.showLoginPrompt()
                } else {
                    val watchLaterId = a.seriesDetail?.watchLaterId
                    // A watchLaterId of -1 is treated like a null one, so the series is saved
                    // rather than removed.
                    if (watchLaterId != null && watchLaterId != -1) {
                        (watchLaterViewModel.value as WatchLaterViewModel).removeWatchLater(
                            RemoveWatchLaterRequest(a.seriesDetail?.watchLaterId),
                        )
                    } else {
                        a.movieId?.toInt()?.let {
                            (watchLaterViewModel.value as WatchLaterViewModel).saveWatchLater(SaveWatchLaterRequest(it))
                        }
                    }
                }
            }
            // The isPipRequested flag is set before entering, so repeated clicks while the player
            // is ready request picture-in-picture only once until something clears the flag.
            12 -> if (!a.isPipRequested && a.isPlayerReady) {
                a.isPipRequested = true
                a.enterPictureInPicture()
            }
            // Indices 13 and 14 pass true and false to setPlaybackState respectively. Both show
            // the same wait toast while the player is still null.
            13 -> if (a.player != null) a.setPlaybackState(true) else a.showToast("Please wait ")
            14 -> if (a.player != null) a.setPlaybackState(false) else a.showToast("Please wait ")
            // When isFullScreen is true, setOrientation gets 1; otherwise it gets 2.
            15 -> if (a.isFullScreen) a.setOrientation(1) else a.setOrientation(2)
            else -> if (a.firstPlay) {
                // Negating a flag known to be true sets it to false, so firstPlay true ends as
                // false and unmuted. Otherwise the flag becomes true and the sound is muted, so
                // successive clicks alternate.
                a.firstPlay = !a.firstPlay
                a.setVolumeMuted(false)
            } else {
                a.firstPlay = true
                a.setVolumeMuted(true)
            }
        }
    }
}
