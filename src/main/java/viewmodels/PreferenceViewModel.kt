/*
 * The list reply goes to preferenceResponse through launchRequest. Saving runs a
 * NetworkRequestLambda, built with this view model and the request, in viewModelScope.
 * saveResponse is a separate field from the list result.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.network.flows.TireBenefitRepository
import app.viewmodel.NetworkRequestLambda
import app.viewmodel.launchRequest
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import kotlinx.coroutines.launch

/**
 * Content preferences: the list shown in the home prompt and saving the user's choice.
 */
class PreferenceViewModel(
    val repository: TireBenefitRepository
) : ViewModel() {

    @JvmField
    val preferenceResponse = EventLiveData<NetworkResult<*>?>()

    @JvmField
    val saveResponse = EventLiveData<NetworkResult<*>?>()

    fun fetchPreferences() {
        launchRequest(preferenceResponse) { repository.safeApiCall { repository.apiService.getPreferenceList() } }
    }

    fun savePreference(request: PreferenceSaveRequest) {
        // The coroutine is cancelled with viewModelScope when the view model is cleared, so a save
        // still running then does not finish.
        viewModelScope.launch(block = NetworkRequestLambda(this, request, 5))
    }
}
