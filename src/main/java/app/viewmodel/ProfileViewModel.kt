package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.TownshipRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import com.lorrovia.yatha.network.request.TownshipRequest
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.AreaResponse
import com.lorrovia.yatha.network.response.TownshipResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Address pickers of the profile forms (J4/J31): the region (area) list and the townships of a
 * region.
 */
class ProfileViewModel(
    val repository: TownshipRepository
) : ViewModel() {

    /** Every state of the last request: Loading, then Success or NetworkError. */
    @JvmField
    val state = EventLiveData<NetworkResult<*>>()

    /** Region list body (null when the call failed without one). */
    val events = EventLiveData<AreaResponse?>()

    /** Township list body of the chosen region (null when the call failed without one). */
    val registerResult = EventLiveData<TownshipResponse?>()

    /** Result of saving the chosen content preferences (null when the call failed without a body). */
    val preferenceSaved = EventLiveData<SuccessResponse?>()

    /** Saves the content preferences picked during sign-up. */
    fun savePreferences(request: PreferenceSaveRequest) {
        viewModelScope.launch {
            state.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.preferenceSave(request) } }
            state.setValue(result)
            preferenceSaved.setValue(result.data)
        }
    }

    /** Loads the region list. */
    fun load() {
        viewModelScope.launch {
            state.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getAreaList() } }
            state.setValue(result)
            events.setValue(result.data)
        }
    }

    /** Loads the townships of one region. */
    fun loadTownships(request: TownshipRequest) {
        viewModelScope.launch {
            state.setValue(NetworkResult.Loading<Any?>(true))
            val result = withContext(Dispatchers.IO) { repository.safeApiCall { repository.apiService.getTownshipList(request) } }
            state.setValue(result)
            registerResult.setValue(result.data)
        }
    }
}
