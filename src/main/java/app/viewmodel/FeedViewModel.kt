package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.HomeRepository
import app.tasks.CoroutineTask
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.launch

/**
 * Loads the home feed through [repository]; each result (Loading first) is posted to [feed].
 */
class FeedViewModel(
    val repository: HomeRepository
) : ViewModel() {

    val feed = MutableLiveData<NetworkResult<*>>()

    /** Starts a new feed load; an older one still running is not cancelled. */
    fun load() {
        viewModelScope.launch { CoroutineTask(this@FeedViewModel, 18)(this) }
    }
}
