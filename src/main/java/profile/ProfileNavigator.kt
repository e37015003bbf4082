/*
 * Builds the intent that opens ShortProfileActivity for one partner, with id, name and logo as
 * extras.
 */
package profile

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity

/** Opens a partner's shorts profile. */
object ProfileNavigator {
    /**
     * The name and logo may be null; their extras are put either way.
     */
    @JvmStatic
    fun intent(context: Context, partnerId: Int, partnerName: String?, partnerLogo: String?): Intent =
        Intent(context, ShortProfileActivity::class.java)
            .putExtra("partnerId", partnerId)
            .putExtra("partnerName", partnerName)
            .putExtra("partnerLogo", partnerLogo)
}
