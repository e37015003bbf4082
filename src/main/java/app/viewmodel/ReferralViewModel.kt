package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.call.ContinuationFlow
import app.livedata.EventLiveData
import app.network.flows.VersionRepository
import app.network.flows.VersionUpgradeFlow
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Shared by every activity (BaseActivity.sharedViewModel): the version upgrade check that also
 * serves as the TLS fallback probe over the plain-HTTP client (VersionRepository uses the
 * dynamic API service).
 */
class ReferralViewModel(
    val repository: VersionRepository
) : ViewModel() {

    /** Set by the shared result collector (kind 6). */
    @JvmField
    val state = EventLiveData<NetworkResult<*>>()

    /** Version check results; the activity shows the update sheet or continues. */
    val navigateToMainEvent: LiveData<NetworkResult<*>> = state

    fun checkVersionUpgradeStatus() {
        viewModelScope.launch {
            ContinuationFlow<NetworkResult<Any>> { VersionUpgradeFlow(repository)(it) }
                .flowOn(Dispatchers.IO)
                .collect(e1.a0_2(this@ReferralViewModel, 6))
        }
    }
}
