package app.partner

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.PartnerDetailActivity

/**
 * Builds the intent that opens a partner's profile (PartnerDetailActivity). Only the id is needed
 * to load the profile; name and image let the screen show its header before the detail arrives.
 * The trailing Int some callers pass is a leftover flag and is not read.
 */
object PartnerIntentFactory {

    const val EXTRA_PARTNER_ID = "partnerId"
    const val EXTRA_PARTNER_NAME = "partnerName"
    const val EXTRA_PARTNER_IMAGE = "partnerImage"

    @JvmStatic
    @JvmOverloads
    fun createProfileIntent(
        context: Context,
        partnerId: Int,
        name: String? = null,
        imagePath: String? = null,
        @Suppress("UNUSED_PARAMETER") flags: Int = 0,
    ): Intent = Intent(context, PartnerDetailActivity::class.java).apply {
        putExtra(EXTRA_PARTNER_ID, partnerId)
        name?.let { putExtra(EXTRA_PARTNER_NAME, it) }
        imagePath?.let { putExtra(EXTRA_PARTNER_IMAGE, it) }
    }

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, partnerId: Int, name: String? = null, imagePath: String? = null, flags: Int = 0): Intent =
        createProfileIntent(context, partnerId, name, imagePath, flags)

    @JvmStatic
    @JvmOverloads
    fun newIntent(context: Context, partnerId: Int, name: String? = null, imagePath: String? = null, flags: Int = 0): Intent =
        createProfileIntent(context, partnerId, name, imagePath, flags)

    @JvmStatic
    @JvmOverloads
    fun partnerProfileIntent(context: Context, partnerId: Int, name: String? = null, imagePath: String? = null, flags: Int = 0): Intent =
        createProfileIntent(context, partnerId, name, imagePath, flags)

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, partnerId: Int, name: String? = null, imagePath: String? = null, flags: Int = 0): Intent =
        createProfileIntent(context, partnerId, name, imagePath, flags)
}
