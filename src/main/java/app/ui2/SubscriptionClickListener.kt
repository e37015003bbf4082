/*
 * Routes clicks for SubscriptionActivity by kind: 0 finishes the activity, and every other value
 * opens SubscriptionHistoryActivity with category id 0 as an extra.
 */
package app.ui2

import android.content.Intent
import android.view.View
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

/** Click handler for [SubscriptionActivity]: kind 0 closes the screen, any other opens the history. */
class SubscriptionClickListener(
    @JvmField val activity: SubscriptionActivity,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // The clicked view is never read, so only kind decides the action.
        when (kind) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent(activity, SubscriptionHistoryActivity::class.java)
                    .putExtra("extra_category_id", 0)
            )
        }
    }
}
