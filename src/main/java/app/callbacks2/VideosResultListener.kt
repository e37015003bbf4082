package app.callbacks2

import android.app.Activity
import com.lorrovia.yatha.fragment.VideosFragment

/**
 * Reloads the videos of [fragment] once the launched screen reports success.
 */
class VideosResultListener(val fragment: VideosFragment) : h.b_2<h.a_2> {
    override fun b(result: h.a_2) {
        // Only RESULT_OK reloads the videos; a cancelled or failed screen leaves the current list
        // as it is.
        if (result.a == Activity.RESULT_OK) {
            com.bumptech.glide.e_2.q("Result Ok", "GO_LIVE_CHANNEL")
            fragment.setUpCallApi()
        }
    }
}
