/*
 * Carries two repositories and two result channels for the splash screen; VpnDetectionJob variant
 * 0 reads appIconRepository from it.
 */
package app.viewmodel

import com.lorrovia.yatha.network.base.NetworkResult

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.PreloadRepository
import app.network.flows.SplashRepository

class SplashViewModel(
    val splashRepository: SplashRepository,
    val appIconRepository: PreloadRepository
) : ViewModel() {

    @JvmField
    val mutableState = EventLiveData<NetworkResult<*>>()
    val state: EventLiveData<NetworkResult<*>> = mutableState

    @JvmField
    val mutableEvents = EventLiveData<NetworkResult<*>?>()
    val events: EventLiveData<NetworkResult<*>?> = mutableEvents

}
