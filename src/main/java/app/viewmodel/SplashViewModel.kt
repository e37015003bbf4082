package app.viewmodel

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.AppIconRepository
import app.network.flows.SplashRepository

/**
 * VpnDetectionJob variant 0 casts its owner to this class and reads appIconRepository from it.
 */
class SplashViewModel(
    val splashRepository: SplashRepository,
    val appIconRepository: AppIconRepository
) : ViewModel() {

    private val mutableState = EventLiveData<SplashState>()
    val state: EventLiveData<SplashState> = mutableState

    private val mutableEvents = EventLiveData<SplashEvent?>()
    val events: EventLiveData<SplashEvent?> = mutableEvents

}
