/*
 * Builds no intent itself; profile.ProfileNavigator.intent makes it from the same four arguments.
 */
package navigation

import android.content.Context
import android.content.Intent

/** Opens a partner's shorts profile. */
object ProfileIntentFactory {
    @JvmStatic
    fun newIntent(context: Context, partnerId: Int, partnerName: String?, partnerLogo: String?): Intent =
        profile.ProfileNavigator.intent(context, partnerId, partnerName, partnerLogo)
}
