package app.network.flows

import com.lorrovia.yatha.network.request.UpdateDownloadRequest

suspend fun UpdateDownloadCall(
    repository: DownloadRepository,
    request: UpdateDownloadRequest,
    finalId: String,
    token: String,
    quality: String
): Any? = repository.apiService.updateDownload(
    request,
    id = finalId,
    token = token,
    quality_type = quality
)
