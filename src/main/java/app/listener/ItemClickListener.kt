package app.listener

import com.lorrovia.yatha.model.SubscriptionCategoryVO
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import com.lorrovia.yatha.model.SubscriptionItemVO

/**
 * The subscription screens' list host: a subscription category chosen, a subscription package
 * chosen, or a history entry's action button (unsubscribe or buy again) tapped.
 */
interface ItemClickListener {
    fun onCategorySelected(data: SubscriptionCategoryVO)
    fun onPackageSelected(data: SubscriptionItemVO)
    fun onToggleSubscription(data: SubscriptionHistoryVO)
}
