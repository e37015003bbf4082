/*
 * Calls heApi.doHeLogin directly with a UserSpendTimeRequest, without a flow or a safeApiCall
 * wrapper.
 */
package app.network.flows

import com.bumptech.glide.appContext
import com.lorrovia.yatha.network.request.UserSpendTimeRequest

class UserSpendTimeFlow(private val repository: DualApiRepository,private val spendTime: Int) {
    /**
     * appContext!! throws if appContext is null, and a missing spend_time_id is sent as -1.
     */
    suspend operator fun invoke() =

        repository.heApi.doHeLogin(
            UserSpendTimeRequest(appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getLong("spend_time_id",-1),spendTime)
        )
}
