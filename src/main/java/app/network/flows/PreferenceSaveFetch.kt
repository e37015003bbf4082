/*
 * Saves preferences through the repository's API service, emitting a loading marker and then the
 * call's wrapped result in a star-projected flow.
 */
package app.network.flows


import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun TireBenefitRepository.savePreference(
    request: PreferenceSaveRequest,
):Flow<NetworkResult<*>> = flow {
    // The explicit Any? type argument is needed because the star-projected return type leaves the
    // compiler no element type to infer.
    emit(NetworkResult.Loading<Any?>(true))
    emit(
        safeApiCall {
            apiService.preferenceSave(request)
        }
    )
}
