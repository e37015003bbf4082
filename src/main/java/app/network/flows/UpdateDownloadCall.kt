/*
 * Passes the download request, id, token and quality unchanged to the repository's API service and
 * returns its response.
 */
package app.network.flows

import com.lorrovia.yatha.network.request.UpdateDownloadRequest

suspend fun UpdateDownloadCall(
    repository: ApiServiceRepository,
    request: UpdateDownloadRequest,
    finalId: String,
    token: String,
    quality: String
) = repository.apiService.updateDownload(
    request,
    finalId,
    token,
    quality
)
