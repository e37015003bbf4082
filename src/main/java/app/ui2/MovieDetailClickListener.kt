/*
 * Handles taps in a movie-detail bottom sheet, where the action code given at construction fixes
 * which branch runs: 0 clears the activity's favourite and watch-later icons, 1 toggles the
 * favourite, 2 toggles watch later, and any other code starts login. The favourite and watch-later
 * branches first check the logged-in user's session id. With no session they start login and close
 * the sheet instead of sending a request. The requests go through the activity's view models and
 * are keyed by movieId or by the watch-later id from movieDetail.
 */
package app.ui2

import android.view.View
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.network.request.FavouriteRequest
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import com.google.android.material.bottomsheet.BottomSheetDialog

class MovieDetailClickListener : View.OnClickListener {

    val activity: MovieDetailActivity
    val dialog: BottomSheetDialog
    /**
     * Action codes: 0 clears icons, 1 favourite, 2 watch later, anything else login.
     */
    val action: Int

    constructor(activity: MovieDetailActivity, dialog: BottomSheetDialog, action: Int) : super() {
        this.activity = activity
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(v: View?) {
        when (action) {
            // Nulls both icon fields and closes the sheet without sending any request.
            0 -> this@MovieDetailClickListener.activity
                .apply {
                    favouriteIcon = null
                    watchLaterIcon = null
                    dialog.dismiss()
                }

            1 -> this@MovieDetailClickListener.activity.apply {
                // An empty session id means nobody is logged in. The sheet is dismissed only on
                // this path and stays open after a favourite request is sent.
                if (this.loginUser.sessionId.isEmpty()) {
                    startLoginFlow()
                    dialog.dismiss()
                } else {
                    // The "== true" test sends a null movieDetail or a null isFavourite to the add
                    // path.
                    if (this.movieDetail?.isFavourite == true) {
                        // A null movieId sends no request, for either remove or add.
                        this.movieId?.let { movieId ->
                            favouriteViewModel.removeFavourite(
                                FavouriteRequest().apply {
                                    this.movieId = movieId
                                }
                            )
                        }
                    } else {
                        this.movieId?.let { movieId ->
                            favouriteViewModel.addFavourite(
                                FavouriteRequest().apply {
                                    this.movieId = movieId
                                }
                            )
                        }
                    }
                }
            }

            2 -> this@MovieDetailClickListener.activity
                .apply {
                    // This is the same empty-session test as the favourite branch, written as
                    // equality with the empty string.
                    if (this.loginUser.sessionId == "") {
                        startLoginFlow()
                        dialog.dismiss()
                    } else {
                        // -1 marks a film not yet saved. A null movieDetail is treated the same,
                        // so it takes the save path.
                        if ((this.movieDetail?.watchLaterId ?: -1) != -1) {
                            // Removal is keyed by movieDetail's watch-later id, not by movieId.
                            purchaseViewModel.value.removeWatchLater(
                                RemoveWatchLaterRequest(
                                    this.movieDetail?.watchLaterId
                                )
                            )
                        } else {
                            // A null movieId sends nothing, so the tap has no effect.
                            this.movieId?.let { movieId ->
                                purchaseViewModel.value.saveWatchLater(
                                    SaveWatchLaterRequest(
                                        movieId
                                    )
                                )
                            }
                        }
                    }
                }

            else -> {
                // Codes other than 0, 1 and 2 start login without checking the session.
                activity.apply {
                    startLoginFlow()
                    dialog.dismiss()
                }
            }
        }
    }

}
