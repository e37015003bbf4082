/*
 * Packages one API call as a suspend function object that returns a Retrofit Response<Any>, so a
 * flow can hand it to a repository's safeApiCall. The constructor fixes the repository, the
 * request and the case index. On each invoke, the code casts the repository and the request to the
 * types that index expects and calls the matching apiService method.
 */
package app.network.flows

import app.shorts2.ShortsRepositoryImpl
import com.lorrovia.yatha.network.base.BaseApiResponse
import retrofit2.Response
import com.lorrovia.yatha.network.request.RemoveWatchLaterRequest
import com.lorrovia.yatha.network.request.SaveWatchLaterRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import com.lorrovia.yatha.network.request.ShortsShareRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import com.lorrovia.yatha.network.request.ViewAllContentRequest

class ApiCallSuspendLambda(private val response: BaseApiResponse, private val request: Any?, private val caseIndex: Int) : suspend () -> Response<Any> {
    // caseIndex selects which repository and API call this instance performs
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Response<Any> {
        // Indexes 0 to 5 each pick one call. The outer cast to Response<Any> is unchecked because
        // of erasure, so it never checks the body type.
        return (when (caseIndex) {
            0 -> {
                // A repository or request of the wrong type for the index throws
                // ClassCastException when invoke runs, not at construction.
                val response = (response as ChannelRepository).apiService
                response.getViewAllContent(request as ViewAllContentRequest)
            }
            1 -> {
                val response = (response as WatchLaterRepository).apiService
                response.watchLaterRemove(request as RemoveWatchLaterRequest)
            }
            2 -> {
                val response = (response as WatchLaterRepository).apiService
                response.watchLaterSave(request as SaveWatchLaterRequest)
            }
            3 -> {
                val response = (response as ShortsRepositoryImpl).apiService
                response.reactToShorts(request as ShortsReactionRequest)
            }
            4 -> {
                val response = (response as ShortsRepositoryImpl).apiService
                response.shareShorts(request as ShortsShareRequest)
            }
            5 -> {
                val response = (response as ShortsRepositoryImpl).apiService
                response.saveShortsWatchHistory(request as ShortsSaveWatchHistoryRequest)
            }
            else -> {
                // Any index above 5 or below 0 lands here, so 6 and -1 both call
                // manageShortsWatchLater.
                val response = (response as ShortsRepositoryImpl).apiService
                response.manageShortsWatchLater(request as ShortsWatchLaterRequest)
            }
        }) as Response<Any>
    }
}
