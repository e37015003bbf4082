/*
 * Filters are passed by writing ViewMoreActivity's static fields before startActivity, not through
 * intent extras. Each click therefore overwrites whatever the previous click left there.
 */
package app.ui2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.PartnerDetailActivity
import com.lorrovia.yatha.activities.ViewMoreActivity

/**
 * Kinds 0 to 3 open the partner's "view more" list with a different view type;
 * any other kind closes the activity.
 */
class PartnerDetailClickListener(
    private val activity: PartnerDetailActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
        0 -> {
    val partnerId = activity.partnerId
    // Without a partner id the click does nothing: no screen opens and the static fields keep
    // their earlier values.
    if (partnerId != null) {
        // Kinds 0, 1, 2 and 3 map to view types 2, 3, 7 and 9. Category, subcategory and genre are
        // each reset to -1, so only the partner filter comes from this click.
        ViewMoreActivity.viewType = 2
        ViewMoreActivity.categoryId = -1
        ViewMoreActivity.subCategoryId = -1
        ViewMoreActivity.genreId = -1
        ViewMoreActivity.partnerId = partnerId
        activity.startActivity(Intent(activity, ViewMoreActivity::class.java))
    }
}

        1 -> {
    val partnerId = activity.partnerId
    if (partnerId != null) {
        ViewMoreActivity.viewType = 3
        ViewMoreActivity.categoryId = -1
        ViewMoreActivity.subCategoryId = -1
        ViewMoreActivity.genreId = -1
        ViewMoreActivity.partnerId = partnerId
        activity.startActivity(Intent(activity, ViewMoreActivity::class.java))
    }
}

        2 -> {
    val partnerId = activity.partnerId
    if (partnerId != null) {
        ViewMoreActivity.viewType = 7
        ViewMoreActivity.categoryId = -1
        ViewMoreActivity.subCategoryId = -1
        ViewMoreActivity.genreId = -1
        ViewMoreActivity.partnerId = partnerId
        activity.startActivity(Intent(activity, ViewMoreActivity::class.java))
    }
}

        3 -> {
    val partnerId = activity.partnerId
    if (partnerId != null) {
        ViewMoreActivity.viewType = 9
        ViewMoreActivity.categoryId = -1
        ViewMoreActivity.subCategoryId = -1
        ViewMoreActivity.genreId = -1
        ViewMoreActivity.partnerId = partnerId
        activity.startActivity(Intent(activity, ViewMoreActivity::class.java))
    }
}

        else -> {
    // Any kind above 3 or below 0 closes the screen.
    activity.finish()
}

        }
    }
}
