/*
 * Returns a deferred suspend call to the watch-later details endpoint; the caller invokes it later
 * to get the raw API response.
 */
package app.shorts2

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user

// Stage 0 sends the request as given; any other stage first fills in the current session id and end time.
internal fun shortsWatchLaterDetailsLambda(
    repository: ShortsRepositoryImpl,
    request: ShortsWatchLaterDetailsRequest,
    stage: Int,
): suspend () -> Any? {
    return when (stage) {
        0 -> suspend {
            val apiService: APIService = repository.apiService
            apiService.getShortsWatchLaterDetails(request)
        }
        else -> suspend {
            val apiService: APIService = repository.apiService
            // An empty user session id falls back to getCdnSessionId(); both values are read when
            // the lambda runs, not when it is built.
            val sessionId =
                user.sessionId.ifEmpty {
                    getCdnSessionId()
                }
            // An empty end time string falls back to the guest value, then is parsed as a Long; a
            // non-numeric string gives null, e.g. "90" gives 90.
            val sessionEndTime =
                user.shortsSessionEndTime.ifEmpty {
                    getGuestShortsSessionEndTime()
                }.toLongOrNull()
            val updatedRequest =
                request.copy(
                    sessionId = sessionId,
                    shortsSessionEndTime = sessionEndTime
                )

            apiService.getShortsWatchLaterDetails(updatedRequest)
        }
    }
}
