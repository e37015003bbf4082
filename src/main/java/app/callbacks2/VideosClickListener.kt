/*
 * Handles clicks on VideosFragment's controls, with a fixed index choosing the action. The actions
 * are view-more navigation for the current content type, switching between movie, series and live
 * content, or opening the personalization editor through a result launcher. The clicked view is
 * never read.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.EditPersonalizedActivity
import com.lorrovia.yatha.fragment.VideosFragment
import app.ui2.MediaIntentHelper
import types.VideoCategory
import com.bumptech.glide.logInfoWithTag

/**
 * Click handlers of [VideosFragment]; [index] selects which one runs.
 */
class VideosClickListener(
    val fragment: VideosFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // The when covers MOVIE, SERIES and LIVE with no else. Movies and series open the
                // view-more screen, each with its own numeric arguments.
                when (fragment.currentContentType) {
                    VideoCategory.MOVIE -> fragment.startActivity(
                        MediaIntentHelper.createViewMoreIntent(fragment.requireContext(), 2, -1, 1, -1, null)
                    )
                    VideoCategory.SERIES -> fragment.startActivity(
                        MediaIntentHelper.createViewMoreIntent(fragment.requireContext(), 4, -1, 2, -1, null)
                    )
                    VideoCategory.LIVE -> "TODO()".logInfoWithTag("VideosFragment")
                }
            }
            1 -> {
                fragment.switchContentType(VideoCategory.MOVIE)
            }
            2 -> {
                fragment.switchContentType(VideoCategory.SERIES)
            }
            3 -> {
                fragment.switchContentType(VideoCategory.LIVE)
            }
            4 -> {
                val launcher = fragment.activityResultLauncher
                val context = fragment.requireContext()
                val type = fragment.currentContentType.type
                // Mode and content type are written to static fields of EditPersonalizedActivity,
                // so they must be set before the launch and are shared by every instance of that
                // activity.
                EditPersonalizedActivity.mode = 5
                EditPersonalizedActivity.contentType = type
                // The screen is launched through the fragment's result launcher, so its outcome is
                // delivered to that launcher's callback.
                launcher.launch(Intent(context, EditPersonalizedActivity::class.java))
            }
            else -> {
                // Any index above 4 is a second view-more action. It passes a different first
                // argument than index 0 for both movies and series.
                when (fragment.currentContentType) {
                    VideoCategory.MOVIE -> fragment.startActivity(
                        MediaIntentHelper.createViewMoreIntent(fragment.requireContext(), 3, -1, 1, -1, null)
                    )
                    VideoCategory.SERIES -> fragment.startActivity(
                        MediaIntentHelper.createViewMoreIntent(fragment.requireContext(), 7, -1, 2, -1, null)
                    )
                    VideoCategory.LIVE -> "TODO()".logInfoWithTag("VideosFragment")
                }
            }
        }
    }
}
