package app.viewmodel

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.DualApiRepository

class SettingsViewModel2(
    val repository: DualApiRepository
) : ViewModel() {

    private val mutableState = EventLiveData<SettingsState>()
    /**
     * This is the same instance as mutableState, so observers see every value posted there.
     */
    val state: EventLiveData<SettingsState> = mutableState

    private val mutableEvents = EventLiveData<SettingsEvent?>()
    val events: EventLiveData<SettingsEvent?> = mutableEvents

}
