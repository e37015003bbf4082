/*
 * View model that holds a ShortsRepository and an EventLiveData of network results; events is the
 * same object as the private _events field.
 */
package app.home

import app.livedata.EventLiveData
import androidx.lifecycle.ViewModel
import app.shorts2.ShortsRepository
import com.lorrovia.yatha.network.base.NetworkResult

class RepositoryViewModel(
    val repository: ShortsRepository
) : ViewModel() {
    private val _events = EventLiveData<NetworkResult<*>>()
    val events = _events
}
