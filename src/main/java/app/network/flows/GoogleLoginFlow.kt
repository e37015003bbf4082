/*
 * Builds a cold flow that first emits a Loading state, then whatever safeApiCall returns for the
 * Google login call.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.GoogleLoginRequest
import kotlinx.coroutines.flow.flow

fun googleLoginFlow(
    repository: DualApiRepository,
    idToken: String,
    request: GoogleLoginRequest
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    emit(repository.safeApiCall { GoogleLoginCall(repository, idToken, request) })
}
