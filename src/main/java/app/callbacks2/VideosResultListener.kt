/*
 * Handles the result of a screen launched from VideosFragment. Only a RESULT_OK outcome logs a
 * line and calls setUpCallApi on the fragment, and any other result code does nothing.
 */
package app.callbacks2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorrovia.yatha.fragment.VideosFragment
import com.bumptech.glide.logErrorWithTag

/**
 * Reloads the videos of [fragment] once the launched screen reports success.
 */
class VideosResultListener(val fragment: VideosFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            "Result Ok".logErrorWithTag("GO_LIVE_CHANNEL")
            fragment.setUpCallApi()
        }
    }
}
