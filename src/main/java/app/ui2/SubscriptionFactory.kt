/*
 * Builds an adapter or holder factory for the subscription activity, or runs one action, chosen by
 * kind. The result is typed Any, so callers must cast it. Kinds 1 and 2 yield Unit.
 */
package app.ui2

import android.content.Intent
import app.adapter.FilterAdapter
import app.adapter.SubscriptionItemHolderFactory
import app.adapter.SubscriptionPagerAdapter
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity

class SubscriptionFactory(val activity: SubscriptionActivity, val kind:Int):
    () -> Any {

    override fun invoke(): Any {
       return when(kind){
            0 ->{
                FilterAdapter(activity)
            }
            1 -> {
                activity.startActivity(Intent(activity, SubscriptionHistoryActivity::class.java).putExtra("extra_category_id", 0))

            }
            2 -> {
                activity.subscriptionViewModel.reload()
                Unit
            }

           3 -> {
               SubscriptionItemHolderFactory(activity)
           }
            else ->{
                // Any kind outside 0 to 3 yields the pager adapter, which receives the activity
                // for both parameters.
                SubscriptionPagerAdapter(
                    activity,
                    activity
                )
            }
       }
    }

}
