package app.home

import app.livedata.EventLiveData
import androidx.lifecycle.ViewModel
import app.shorts2.ShortsRepository

class RepositoryViewModel(
    val repository: ShortsRepository
) : ViewModel() {
    /**
     * Both names hold the same EventLiveData instance, so [events] is not a separate copy.
     */
    private val _events = EventLiveData()
    val events = _events
}
