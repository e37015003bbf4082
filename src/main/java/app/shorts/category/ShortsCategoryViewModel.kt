package app.shorts.category

import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.shorts2.ShortsRepository

class ShortsCategoryViewModel(val repository: ShortsRepository) : ViewModel() {

    /**
     * Both properties refer to the same EventLiveData instance.
     */
    val _stateView = EventLiveData()
    val stateView: EventLiveData = _stateView
}
