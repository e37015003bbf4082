/*
 * Dispatches taps on the movie detail screen to an action chosen by the clickId given at
 * construction, so one class serves many views. Each branch reads and changes state held on
 * MovieDetailActivity, such as the mute flag, the playing, trailer and PiP flags and the watchlist
 * icons. It also calls back into the activity for playback, navigation and sheets. Some screens
 * are opened by first writing static fields on the target activity class and then starting it. The
 * watchlist branch builds a bottom sheet and wires its views to MovieDetailClickListener instances
 * that carry their own ids.
 */
package app.ui2

import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestSessionEndTime
import com.bumptech.glide.user
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.network.request.MovieShareRequest
import com.lorrovia.yatha.network.request.PlayWatchRequest
import app.partner.PartnerIntentFactory
import app.ui3.DownloadOptionSheet

/** Click handler for the views of MovieDetailActivity; clickId selects the action. */
class MovieDetailClickListener2(
    val activity: MovieDetailActivity,
    val clickId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Ids 0 to 13 have fixed actions; any other value, such as 14 or -1, falls through to the
        // orientation toggle at the end.
        when (clickId) {
            0 -> {
                // volumeInitialized works as the mute state: when true a tap unmutes and clears
                // it, when false a tap mutes and sets it, so repeated taps alternate.
                if (activity.volumeInitialized) {
                    activity.volumeInitialized = false
                    activity.setVolumeMuted(false)
                } else {
                    activity.volumeInitialized = true
                    activity.setVolumeMuted(true)
                }
            }
            // The options popup opens only while playing; otherwise the tap does nothing.
            1 -> if (activity.isPlaying) {
                activity.optionsPopup?.show()
            }

            2 -> activity.onBackPressed()


            3 -> activity.startPlayback()

            4 -> {
                activity.movieDetail?.let { movie ->
                    val trailerResponse = movie.trailerResponse
                    // The trailer starts only when its url is present and its string form is
                    // non-empty; otherwise the tap is ignored.
                    if (trailerResponse != null && trailerResponse.url != null && trailerResponse.url.toString().length > 0) {
                        activity.showPlayerView()
                        activity.sendPipClose()
                        // With this flag set, the play branch (id 12) skips sending watch progress
                        // for the trailer.
                        activity.isTrailerPlaying = true
                        activity.setupPlayer(trailerResponse.url.toString())
                    }
                }
            }

            5 -> {
                activity.movieDetail?.let { movieDetail ->
                    movieDetail.partnerResponse?.let { partnerResponse ->
                        if (partnerResponse.type == 1) {
                            // Partner type 1 opens a partner screen built by PartnerIntentFactory;
                            // every other type needs a non-empty partnerUrl for the web view, or a
                            // toast is shown instead.
                            val intent = PartnerIntentFactory.newIntent(
                                activity, partnerResponse.id, partnerResponse.name,
                                partnerResponse.imagePath, 16
                            )
                            activity.startActivity(intent)
                        } else {
                            if (partnerResponse.partnerUrl != "") {
                                // Url and title travel through static fields on
                                // PartnerDetailWebViewActivity, assigned before startActivity so
                                // they are in place when it launches.
                                PartnerDetailWebViewActivity.url = partnerResponse.partnerUrl
                                PartnerDetailWebViewActivity.title = partnerResponse.name
                                activity.startActivity(
                                    Intent(activity, PartnerDetailWebViewActivity::class.java)
                                )
                            } else {
                                activity.showToast("Empty Url!")
                            }
                        }
                    }

                }
            }

            6 -> {
                val mBottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog)
                // A transparent window background leaves the look of the sheet to the inflated
                // layout.
                mBottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                val sheetView: View = activity.layoutInflater
                    .inflate(R.layout.bottom_sheet_add_to_my_watchlist, null)


                val ivClose = sheetView.findViewById<ImageView>(R.id.ivClose)!!
                val lyFavourite =
                    sheetView.findViewById<ConstraintLayout>(R.id.lyFavourite)
                val lyWatchLater =
                    sheetView.findViewById<ConstraintLayout>(R.id.lyWatchLater)
                // The icons are stored on the activity so that setFavouriteIcon and
                // updateWatchLaterIcon act on the views inside this sheet.
                activity.favouriteIcon =
                    sheetView.findViewById<View>(R.id.ivFavourite) as ImageView
                activity.watchLaterIcon =
                    sheetView.findViewById<View>(R.id.ivWatchLater) as ImageView

                val tvDesc = sheetView.findViewById<TextView>(R.id.tvDescription)!!
                // The description text is hidden in this sheet.
                tvDesc.visibility = View.GONE

                activity.movieDetail?.let { movie ->
                    movie.isFavourite?.let { activity.setFavouriteIcon(it) }
                }
                activity.movieDetail?.let { movie ->
                    activity. updateWatchLaterIcon(movie)
                }

                // Close, favourite and watch-later taps go to MovieDetailClickListener with ids 0,
                // 1 and 2, each given this dialog.
                ivClose.setOnClickListener(
                    MovieDetailClickListener(
                        activity,
                        mBottomSheetDialog,
                        0
                    )
                )
                activity.favouriteIcon?.setOnClickListener(
                    MovieDetailClickListener(
                       activity,
                        mBottomSheetDialog,
                        1
                    )
                )
                activity. watchLaterIcon?.setOnClickListener(
                    MovieDetailClickListener(
                       activity,
                        mBottomSheetDialog,
                        2
                    )
                )

                // Because the sheet is not cancelable, the back press and touches outside it do
                // not dismiss it.
                mBottomSheetDialog.setCancelable(false)
                mBottomSheetDialog.setContentView(sheetView)
                mBottomSheetDialog.show()

            }

            7 -> {
                // Download options appear only when the movie details are loaded and the movie's
                // download feature is enabled; playback is paused with setPlaying(false) before
                // the sheet opens.
                if (activity.movieDetail == null || !activity.movieDetail!!.isDownloadFeatureEnable) {
                } else {
                    activity.setPlaying(false)
                    val downloadOptionSheet = DownloadOptionSheet(
                        activity.movieDetail!!.id,
                        activity. resolutionDescription,
                        activity.movieDetail!!.downloadResolutionList
                    )
                    // The activity receives the sheet's callbacks.
                    downloadOptionSheet.callbacks = activity
                    downloadOptionSheet.show(
                        activity. supportFragmentManager,
                        "DownloadMovieDetailBottomSheet"
                    )
                }
            }

            8 -> {
                if (activity.movieDetail != null) {
                    val movieId = activity.movieDetail!!.id
                    // The content type 1 and the movie id go through static fields on
                    // RelatedMoreActivity before it starts.
                    RelatedMoreActivity.contentType = 1
                    RelatedMoreActivity.contentId = movieId
                    activity.startActivity(
                        Intent(
                            activity,
                            RelatedMoreActivity::class.java
                        )
                    )
                }
            }

            9 -> {
                // A non-empty sessionId counts as logged in and allows sharing; if movieId is null
                // the share is silently skipped. An empty sessionId starts the login flow instead.
                if (activity.loginUser.sessionId != "") {
                    activity.movieId?.let {
                        activity.packageViewModel.shareMovie(MovieShareRequest(it.toInt()))
                    }
                } else {
                    activity.startLoginFlow()
                }
            }
            10 -> {
                activity.onBackPressed()
            }
            // PiP is entered only when it is not already active and content is playing; isPipMode
            // is set before enterPipMode2 is called.
            11 -> if (!activity.isPipMode) {
                if (activity.isPlaying) {
                    activity.isPipMode = true
                    activity.enterPipMode2()
                }
            }
            // Play branch; with no player yet, the please-wait string is passed to f_2.H instead.
            12 -> if (activity.player != null) {
                if (!activity.isTrailerPlaying) {
                    activity.movieId?.let {
                        val movieId = it.toInt()
                        // needsResume is set and progress is reported only for the movie, never
                        // while a trailer is playing.
                        activity.needsResume = true
                        val user = user
                        // Logged-in users report progress with their own session id and end time;
                        // an empty session id falls back to getCdnSessionId and
                        // getGuestSessionEndTime.
                        if (user.sessionId.length > 0) {
                            activity.playWatchViewModel.sendWatchProgress(
                                PlayWatchRequest(
                                    movieId,
                                    sessionId = user.sessionId,
                                    sessionEndTime = user.sessionEndTime
                                )
                            )
                        } else {
                            activity. playWatchViewModel.sendWatchProgress(
                                PlayWatchRequest(
                                    movieId,
                                    sessionId = getCdnSessionId(),
                                    sessionEndTime = getGuestSessionEndTime()
                                )
                            )
                        }
                    }
                }
                // setPlaying(true) runs for trailers too, and also when movieId is null.
                activity.setPlaying(true)
            } else {
                com.bumptech.glide.f_2.H(
                   activity,
                   activity.getString(R.string.str_please_wait)
                )
            }

            13 -> if (activity.player != null) {
                // Pause calls updateLastWatch with the tag playerPauseButton before stopping
                // playback; with no player, the please-wait string goes to f_2.H.
                activity. updateLastWatch("playerPauseButton")
                activity. setPlaying(false)
            } else {
                com.bumptech.glide.f_2.H(
                    activity,
                    activity.getString(R.string.str_please_wait)
                )
            }
            else -> {
                // The orientation is toggled by passing a new Configuration, with only its
                // orientation set, straight to onConfigurationChanged, without rotating the
                // device: fullscreen switches to portrait, anything else to landscape.
                val configuration = Configuration()
                if (activity.isFullscreen) {
                    configuration.orientation = Configuration.ORIENTATION_PORTRAIT
                    activity.onConfigurationChanged(configuration)
                } else {
                    configuration.orientation = Configuration.ORIENTATION_LANDSCAPE
                    activity.onConfigurationChanged(configuration)
                }
            }
        }
    }


}
