/*
 * Holds a state channel and a nullable events channel for settings and starts no work itself; both
 * fields are public so other code can post results.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.DualApiRepository

class SettingsViewModel2(
    val repository: DualApiRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    val events: EventLiveData<NetworkResult<*>?> = mutableEvents

}
