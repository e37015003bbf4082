package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.network.flows.ApiServiceRepository
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.SaveDownloadRequest
import com.lorrovia.yatha.network.request.UpdateDownloadRequest
import com.lorrovia.yatha.network.request.ValidateDownloadRequest
import kotlinx.coroutines.launch

/**
 * Offline-download calls of the download sheets, detail screens and MainActivity: save a chosen
 * download, validate it before it starts and report finished downloads back to the server.
 */
class DownloadViewModel(
    val repository: ApiServiceRepository
) : ViewModel() {

    // Holders written by DownloadResultEmitter (kind 0, 1 and any other kind)
    @JvmField
    val downloadState = MutableLiveData<NetworkResult<*>>()

    @JvmField
    val listState = MutableLiveData<NetworkResult<*>>()

    @JvmField
    val deleteState = MutableLiveData<NetworkResult<*>>()

    @JvmField
    val saveDownloadEvent = EventLiveData<NetworkResult<*>>()
    val saveDownloadEventView: LiveData<NetworkResult<*>> = saveDownloadEvent
    val saveDownloadSuccess: LiveData<NetworkResult<*>> = saveDownloadEvent

    @JvmField
    val updateDownloadResult = MutableLiveData<NetworkResult<*>>()
    val updateDownloadResponse: LiveData<NetworkResult<*>> = updateDownloadResult

    @JvmField
    val validateDownloadResult = EventLiveData<NetworkResult<*>>()
    val validateDownloadResponse: LiveData<NetworkResult<*>> = validateDownloadResult

    /** Tells the server which episode/movie and resolution the user chose to download. */
    fun saveDownload(request: SaveDownloadRequest) {
        viewModelScope.launch {
            saveDownloadEvent.setValue(NetworkResult.Loading<Any?>(true))
            saveDownloadEvent.setValue(repository.safeApiCall { repository.apiService.saveDownload(request) })
        }
    }

    /** Asks the server whether the content may be downloaded before the download starts. */
    fun validateDownload(request: ValidateDownloadRequest) {
        viewModelScope.launch {
            validateDownloadResult.setValue(NetworkResult.Loading<Any?>(true))
            validateDownloadResult.setValue(repository.safeApiCall { repository.apiService.validateDownload(request) })
        }
    }

    /** Reports the finished downloads with the signed headers built by the caller. */
    fun updateDownload(request: UpdateDownloadRequest, finalId: String, token: String, quality: String) {
        viewModelScope.launch {
            updateDownloadResult.postValue(
                repository.safeApiCall { repository.apiService.updateDownload(request, finalId, token, quality) }
            )
        }
    }
}
