/*
 * Routes each NetworkResult emission to a PartnerSearchActivity. A which of 0 sends data to the
 * preload handler; any other value sends it to the search handler. Success and NetworkError both
 * release loading first. A NetworkError that still carries data is rendered like a success.
 * Loading counts emissions and initialises data only on the first one. Any other result shows a
 * failure toast.
 */
package app.partner

import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PartnerPreloadResponse
import com.lorrovia.yatha.network.response.PartnerSearchResponse
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity

internal class PartnerSearchResultHandler(
    private val activity: PartnerSearchActivity,
    private val which: Int
) : (Any?) -> Any? {

    override operator fun invoke(result: Any?): Any? {
        // A null or non-NetworkResult argument fails this cast and throws before any branch runs.
        result as NetworkResult<*>
        when (which) {
            0 -> {
                if (result is NetworkResult.Success<*>) {
                    activity.releaseLoading()
                    activity.handlePreloadResponse(result.data as PartnerPreloadResponse)
                } else if (result is NetworkResult.NetworkError<*>) {
                    activity.releaseLoading()
                    if (result.data == null) {
                        // If the error's message is null, toString() yields the text "null", and
                        // that text is shown in the dialog.
                        activity.showFailureDialog(result.message.toString(), "")
                    } else {
                        activity.handlePreloadResponse(result.data as PartnerPreloadResponse)
                    }
                } else if (result is NetworkResult.Loading<*>) {
                    // Loading is detected by the prior count. At 0, the count becomes 1 and
                    // initData runs. At the next Loading, the count goes from 1 to 2 and initData
                    // is skipped. Nothing here resets the count.
                    val loadingCount = activity.loadingCount
                    val isFirstLoading = loadingCount == 0
                    activity.loadingCount = loadingCount + 1
                    if (isFirstLoading) {
                        activity.initData()
                    }
                } else {
                    activity.showToast(activity.getString(R.string.lbl_fail))
                }
            }
            else -> {
                if (result is NetworkResult.Success<*>) {
                    activity.releaseLoading()
                    activity.handleSearchResponse(result.data as PartnerSearchResponse)
                } else if (result is NetworkResult.NetworkError<*>) {
                    activity.releaseLoading()
                    if (result.data == null) {
                        activity.showFailureDialog(result.message.toString(), "")
                    } else {
                        activity.handleSearchResponse(result.data as PartnerSearchResponse)
                    }
                } else if (result is NetworkResult.Loading<*>) {
                    val loadingCount = activity.loadingCount
                    val isFirstLoading = loadingCount == 0
                    activity.loadingCount = loadingCount + 1
                    if (isFirstLoading) {
                        activity.initData()
                    }
                } else {
                    activity.showToast(activity.getString(R.string.lbl_fail))
                }
            }
        }
        // Returning Unit satisfies the (Any?) -> Any? function type.
        return Unit
    }
}
