package app.home

import app.livedata.EventLiveData
import app.lifecycle.BaseViewModel
import app.shorts2.ShortsRepository

class RepositoryViewModel(
    private val repository: ShortsRepository
) : BaseViewModel() {
    /**
     * Both names hold the same EventLiveData instance, so [events] is not a separate copy.
     */
    private val _events = EventLiveData()
    val events = _events
}
