package subscription

import android.content.Context
import android.content.Intent
import com.lorrovia.yatha.activities.SubscriptionActivity

/** Opens the subscription screen with a plan preselected. */
object SubscriptionIntents {
    @JvmStatic
    fun create(context: Context, planId: Int): Intent =
        Intent(context, SubscriptionActivity::class.java)
            .putExtra("EXTRA_PRESELECT_CATEGORY_ID", planId)
}
