package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.network.base.BaseApiResponse
import com.lorrovia.yatha.network.base.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs one API call of a view model on the IO dispatcher through [repository]'s safeApiCall.
 *
 * [state] receives Loading first and then the final NetworkResult (screens that observe the
 * whole result). [data] receives the response body on success, or the body an error still
 * carries (screens that observe the body only). [error] receives the message of a failed call.
 */
internal fun <T> ViewModel.runRequest(
    repository: BaseApiResponse,
    state: MutableLiveData<NetworkResult<*>>? = null,
    data: MutableLiveData<T?>? = null,
    error: MutableLiveData<String?>? = null,
    call: suspend () -> Response<T>
): Job = viewModelScope.launch {
    state?.value = NetworkResult.Loading<Any?>(true)
    val result = withContext(Dispatchers.IO) { repository.safeApiCall(apiCall = call) }
    state?.value = result
    when (result) {
        is NetworkResult.Success -> data?.value = result.data
        is NetworkResult.NetworkError -> {
            if (result.data != null) data?.value = result.data
            error?.value = result.message
        }
        else -> Unit
    }
}
