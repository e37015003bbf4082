/*
 * Builds a cold flow for an update download: Loading first, then safeApiCall's result for the
 * call.
 */
package app.network.flows

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.UpdateDownloadRequest
import kotlinx.coroutines.flow.flow

fun updateDownloadFlow(
    repository: ApiServiceRepository,
    request: UpdateDownloadRequest,
    url: String,
    filePath: String,
    fileHash: String
) = flow {
    emit(NetworkResult.Loading<Any?>(true))
    // url, filePath and fileHash are passed unchanged to UpdateDownloadCall.
    emit(repository.safeApiCall { UpdateDownloadCall(repository, request, url, filePath, fileHash) })
}
