package app.shorts

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/** Builds the intent that opens one short, and optionally one of its episodes, full screen. */
object ShortsIntentFactory {

    /**
     * A blank or "null" id is left out of the intent, so the screen falls back to its own
     * default (ShortDetailsActivity reads a missing id as empty).
     */
    @JvmStatic
    fun createShortDetailsIntent(context: Context, shortsId: String?, episodeId: String?): Intent =
        Intent(context, ShortDetailsActivity::class.java).apply {
            if (!shortsId.isNullOrBlank() && shortsId != "null") {
                putExtra("shortDetailId", shortsId)
            }
            if (!episodeId.isNullOrBlank() && episodeId != "null") {
                putExtra("shortsEpisodeId", episodeId)
            }
        }
}
