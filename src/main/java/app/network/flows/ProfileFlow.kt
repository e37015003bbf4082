package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ProfileRequest
import kotlinx.coroutines.flow.flow

/**
 * Emits a loading state, then the result of the profile API call.
 * @param request :ProfileRequest
 */
inline fun ChangePhoneRepository.profileFlow(request: ProfileRequest) = flow {
    // Loading is emitted first, then the edit result; each collector triggers a new call.
    emit(NetworkResult.Loading<Any?>(true))
    emit(safeApiCall { apiService.editMyProfile(request) })
}
