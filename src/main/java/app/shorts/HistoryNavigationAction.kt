/*
 * Runs one of two presenter actions as a no-argument function: kind 0 opens
 * SubscriptionHistoryActivity from the presenter's activity with category id 0 in the extras, and
 * any other kind calls onPurchaseCompleted.
 */
package app.shorts

import android.content.Intent
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

internal class HistoryNavigationAction(
    private val presenter: SubscriptionPresenter,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = presenter.activity
                context.startActivity(
                    Intent(context, SubscriptionHistoryActivity::class.java).putExtra(
                        "extra_category_id",
                        0
                    )
                )
            }
            else -> presenter.onPurchaseCompleted()
        }
        return Unit
    }
}
