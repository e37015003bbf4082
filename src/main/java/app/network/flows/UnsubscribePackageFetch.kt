/*
 * Unsubscribes from a package as a flow that emits a loading marker, then the wrapped outcome of
 * the unsubscribe call.
 */
package app.network.flows

import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UnSubscribePackageRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun UnsubscribePackageRepository.fetchUnsubscribePackage(
    request: UnSubscribePackageRequest,
): Flow<NetworkResult<SuccessResponse>> =
    flow{
        emit(NetworkResult.Loading(true))
        // The request object is passed straight to the service, with no checks on it here.
        emit(safeApiCall { apiService.subscriptionPackageUnsubscribe(request) }
        )
    }
