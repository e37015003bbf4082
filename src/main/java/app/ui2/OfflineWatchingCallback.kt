/*
 * Handles results for OfflineWatchingActivity, with the constructor type choosing the case. Type 0
 * handles deleting a download, type 1 handles a request to download a video again, and any other
 * value treats the input as an error string. In both NetworkResult cases Loading calls initData,
 * and initViews runs before the failure dialog; for re-download it also runs on every Success. A
 * null or unmatched result in those two cases throws NoWhenBranchMatchedException.
 */
package app.ui2

import com.bumptech.glide.logInfo
import app.ui3.RedownloadErrorSheet
import app.download3.DownloadMovieVO
import app.download3.DownloadTask
import com.lorrovia.yatha.activities.OfflineWatchingActivity
import com.lorrovia.yatha.model.ErrorVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.download.redownload.ReDownloadResponse

class OfflineWatchingCallback(val activity: OfflineWatchingActivity, val type: Int) : (Any?) -> Unit {

    override fun invoke(response: Any?): Unit {
        when (type) {
            0 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    val result = response1
                    activity.handleDeleteResponse(result.data as SuccessResponse?)
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    if (networkError.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(networkError.message.toString(), "")
                    } else {
                        val successResponse = networkError.data as SuccessResponse?
                        activity.handleDeleteResponse(successResponse)
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                    activity.initData()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val response1 = response as NetworkResult<*>?
                if (response1 is NetworkResult.Success<*>) {
                    activity.initViews()
                    val response = response1.data as ReDownloadResponse?
                    if (response != null) {
                        val redownloadResponse = response
                        if (redownloadResponse.isResponseSuccess()) {
                            // Queue the selected video again for download
                            activity.selectedTable?.let { selectedData ->
                                val downloadFileUrl = selectedData.downloadFileUrl
                                if (downloadFileUrl != null) {
                                    val movies = selectedData.movieId
                                    val image = selectedData.image
                                    val downloadMovieVO = DownloadMovieVO(type = selectedData.type, title = selectedData.videoTitle, episodeId = selectedData.episodeId, downloadUrl = downloadFileUrl, resolution = selectedData.videoResolution)
                                    val task = DownloadTask(movies, image, arrayListOf(downloadMovieVO))
                                    activity.downloadManagerHelper.addToQueue(task)
                                }
                            }
                        } else {
                            val errors = redownloadResponse.errors
                            if (errors != null && errors.isNotEmpty()) {
                                // Only the first error is read. Code "2099" opens
                                // RedownloadErrorSheet with that error's message, and any other
                                // code goes to handleApiError with an empty third argument. An
                                // empty or null list instead passes the response message to f_2.H.
                                if ((errors.elementAt(0) as ErrorVO).code == "2099") {
                                    val bottomSheet = RedownloadErrorSheet((errors.elementAt(0) as ErrorVO).message)
                                    bottomSheet.show(activity.supportFragmentManager, "GuestUserBottomSheet")
                                } else {
                                    activity.handleApiError((errors.elementAt(0) as ErrorVO).code, (errors.elementAt(0) as ErrorVO).message, "")
                                }
                            } else {
                                com.bumptech.glide.f_2.H(activity, redownloadResponse.message)
                            }
                        }
                    }
                } else if (response1 is NetworkResult.NetworkError<*>) {
                    val networkError = response1
                    // A re-download NetworkError that still carries data does nothing, unlike the
                    // delete case.
                    if (networkError.data == null) {
                        activity.initViews()
                        activity.showFailureDialog(networkError.message.toString(), "")
                    }
                } else if (response1 is NetworkResult.Loading<*>) {
                    activity.initData()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The input must be a String or null here; anything else throws ClassCastException
                // before the views are reset.
                val response1 = response as String?
                activity.initViews()
                logInfo("ERROR " + response1)
                activity.showToast("Error")
            }
        }
        return Unit
    }
}
