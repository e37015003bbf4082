/*
 * Click listener that closes the given subscription history activity; every kind value, 0 or any
 * other, calls finish on it.
 */
package app.ui2

import android.view.View
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

class FinishOnClickListener(private val kind: Int, private val activity: SubscriptionHistoryActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
