package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.flows.ApiServiceRepositoryOne
import app.viewmodel.runRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.MovieShareRequest

/**
 * Asks for the share link of a content item (yatha-user/api/share/getShareMovie); the whole
 * result, Loading first, goes to [shareResponse].
 */
class ShareViewModel(val repository: ApiServiceRepositoryOne) : ViewModel() {

    private val shareState = MutableLiveData<NetworkResult<*>>()
    val shareResponse: LiveData<NetworkResult<*>> = shareState

    fun shareMovie(request: MovieShareRequest) {
        runRequest(repository, shareState) { repository.apiService.movieShare(request) }
    }
}
