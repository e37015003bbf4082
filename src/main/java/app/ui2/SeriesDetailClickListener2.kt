/*
 * Handles clicks on a bottom sheet shown over SeriesDetailActivity, with mode choosing one of
 * three actions. Mode 0 clears the activity's favourite and watch-later icon references, mode 1
 * opens a web view at a stored link, and any other mode shows the login prompt. Every branch
 * dismisses the dialog last.
 */
package app.ui2

import com.bumptech.glide.appContext
import android.view.View
import com.lorrovia.yatha.activities.SeriesDetailActivity

class SeriesDetailClickListener2(
    private val activity: SeriesDetailActivity,
    private val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            0 -> {
                val index = SeriesDetailActivity.REQUEST_CODE
                activity.favouriteIcon = null
                activity.watchLaterIcon = null
                dialog.dismiss()
            }

            1 -> {
                val index = SeriesDetailActivity.REQUEST_CODE
                // appContext!! throws a NullPointerException if the context is null.
                val prefs =
                    app.util.PreferencesHelper.getPreferences(
                        appContext!!, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)"
                    )
                // A missing key returns the empty default, and the elvis below also covers a null,
                // so the intent always gets a non-null string.
                val topupLink = prefs.getString("topup_link", "")
                activity.startActivity(
                    MediaIntentHelper.createWebViewIntent(
                        activity,
                        topupLink ?: ""
                    )
                )
                dialog.dismiss()
            }

            else -> {
                val index = SeriesDetailActivity.REQUEST_CODE
                activity.showLoginPrompt()
                dialog.dismiss()
            }
        }
    }
}
