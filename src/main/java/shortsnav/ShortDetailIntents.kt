package shortsnav

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity

/** Intents that open the short player on one short and episode. */
object ShortDetailIntents {

    @JvmStatic
    fun createShortDetailIntent(context: Context, shortsId: String, shortsEpisodeId: String): Intent =
        Intent(context, ShortDetailsActivity::class.java)
            .putExtra("shortDetailId", shortsId)
            .putExtra("shortsEpisodeId", shortsEpisodeId)
}
