package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.flows.SearchRepository
import app.tasks.CoroutineTask
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.launch

/**
 * Loads the category list through [repository]; each result (Loading first) is set on
 * [categories] by a [ResultPoster].
 */
class CategoryViewModel(
    val repository: SearchRepository
) : ViewModel() {

    val categories = MutableLiveData<NetworkResult<*>>()

    fun load() {
        viewModelScope.launch { CoroutineTask(this@CategoryViewModel, 20)(this) }
    }
}
