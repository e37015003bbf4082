/*
 * Category loading is the only path that uses the RewardRepository: a NotificationFlow built from
 * it runs on the IO dispatcher, and its values go to NotificationDetailResultEmitter. The list,
 * detail and action calls go through launchRequest and the ApiServiceClient instead, with list and
 * detail sharing readState.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceClient
import app.livedata.EventLiveData
import app.network.flows.NotificationFlow
import app.network.flows.RewardRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.NotificationDetailRequest
import com.lorrovia.yatha.network.request.NotificationRequest
import com.lorrovia.yatha.network.request.SaveNotificationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The notification inbox: categories (yatha-common/api/notiCategory/list), one category's list,
 * one notification's detail, and reporting a VIEW/CLICK action. NotificationDetailResultEmitter
 * fills the holders: 0 categories, 1 list or detail, anything else the action result.
 */
class NotificationDetailViewModel(
    val repository: RewardRepository,
    val client: ApiServiceClient
) : ViewModel() {

    @JvmField
    val detailState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val readState = EventLiveData<NetworkResult<*>>()
    @JvmField
    val actionState = EventLiveData<NetworkResult<*>>()

    fun loadCategories() {
        viewModelScope.launch {
            // flowOn moves only the upstream flow to IO; the emitter's collect runs in the
            // viewModelScope context.
            NotificationFlow(repository).asFlow().flowOn(Dispatchers.IO)
                .collect(NotificationDetailResultEmitter(this@NotificationDetailViewModel, 0))
        }
    }

    fun loadNotifications(request: NotificationRequest) {
        // Each launchRequest receives the holder to fill and a lambda that wraps the client call
        // in safeApiCall.
        launchRequest(readState) { client.safeApiCall { client.apiService.getNotificationList(request) } }
    }

    fun loadDetail(request: NotificationDetailRequest) {
        launchRequest(readState) { client.safeApiCall { client.apiService.getNotificationDetail(request) } }
    }

    fun saveNotificationAction(request: SaveNotificationRequest) {
        // Action reports get their own holder, actionState, so they never overwrite a list or
        // detail result.
        launchRequest(actionState) { client.safeApiCall { client.apiService.saveNotification(request) } }
    }
}
