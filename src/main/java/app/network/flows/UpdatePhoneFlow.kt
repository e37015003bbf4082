package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UpdatePhoneRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the update phone API call.
 * @param request :UpdatePhoneRequest
 */
inline fun ChangePhoneRepository.updatePhoneFlow(request: UpdatePhoneRequest) = flow {
    // Each collection re-runs the update, so collecting twice sends the phone change twice.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.updateNewPhone(request) })
}
