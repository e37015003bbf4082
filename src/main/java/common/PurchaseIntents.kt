package common

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.PackagesPurchaseActivity

/** Opens the package purchase screen for a plan, optionally with one of its packages. */
object PurchaseIntents {
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, planId: Int, packageId: Int? = null): Intent =
        Intent(context, PackagesPurchaseActivity::class.java)
            .putExtra("EXTRA_CATEGORY_ID", planId)
            .putExtra("EXTRA_DETAILS_ID", packageId ?: -1)
}
