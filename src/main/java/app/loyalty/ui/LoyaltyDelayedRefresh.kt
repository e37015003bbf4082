/*
 * Waits one second, then asks the loyalty ViewModel to reload its data; must be called from a
 * coroutine.
 */
package app.loyalty.ui

import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class LoyaltyDelayedRefresh(private val activity: LoyaltyActivity) {
    suspend fun refresh() {
        delay(TimeUnit.SECONDS.toMillis(1))
        activity.viewModel.loadData()
    }
}
