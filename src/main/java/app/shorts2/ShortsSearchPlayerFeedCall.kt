/*
 * Wraps one ShortsSearchPlayerFeedRequest as a no-argument suspend function that sends it through
 * the repository's apiService.getShortsSearchPlayerFeed and returns the raw Response. On each path
 * it reads sessionId and shortsSessionEndTime from user, uses the fallback getters in place of
 * empty strings, and sends a copy of the request that carries those two values. The stored request
 * is never modified, so every invoke builds its own copy.
 */
package app.shorts2

import retrofit2.Response
import com.lorrovia.yatha.network.response.ShortsFeedResponse
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime

/**
 * Deferred call; session fields are read from user each time invoke() runs, not when the object
 * is built.
 */
internal class ShortsSearchPlayerFeedCall : suspend () -> Response<ShortsFeedResponse>? {
    /**
     * This request stays as it was built, so a later call never carries over session values from
     * an earlier call.
     */
    private val request: ShortsSearchPlayerFeedRequest
    private val repository: ShortsRepository
    private val variant: Int

    constructor(repository: ShortsRepository, request: ShortsSearchPlayerFeedRequest, variant: Int) {
        this.variant = variant
        this.repository = repository
        this.request = request
    }

    override suspend operator fun invoke(): Response<ShortsFeedResponse>? {
        // The repository's apiService is read on every invoke instead of being kept in a field.
        val apiService = repository.apiService
        // Both variants refresh the session fields before sending the request.
        if (variant == 0) {
            val user: LoginVO = com.bumptech.glide.user
            var sessionId: String = user.sessionId
            // An empty sessionId falls back to getCdnSessionId(); sessionEndTime below falls back to getGuestShortsSessionEndTime()
            // the same way.
            if (sessionId.length == 0) {
                sessionId = getCdnSessionId()
            }

            val user2: LoginVO = com.bumptech.glide.user
            var sessionEndTime: String = user2.shortsSessionEndTime
            if (sessionEndTime.length == 0) {
                sessionEndTime = getGuestShortsSessionEndTime()
            }

            // Here sessionEndTime stays a String, whereas ShortEpisodesCall converts it to a Long
            // before sending.
            val requestCopy: ShortsSearchPlayerFeedRequest =
                request.copy(sessionId = sessionId, shortsSessionEndTime = sessionEndTime)
            val response = apiService.getShortsSearchPlayerFeed(requestCopy)
            return response
        }

        // Any variant other than 0, such as 1, reaches this path; user is read again, so a session
        // set between calls is picked up.
        val user3: LoginVO = com.bumptech.glide.user
        var sessionId2: String = user3.sessionId
        if (sessionId2.length == 0) {
            sessionId2 = getCdnSessionId()
        }

        val user4: LoginVO = com.bumptech.glide.user
        var sessionEndTime2: String = user4.shortsSessionEndTime
        if (sessionEndTime2.length == 0) {
            sessionEndTime2 = getGuestShortsSessionEndTime()
        }

        // Only sessionId and shortsSessionEndTime differ from request; every other field is copied
        // unchanged.
        val requestCopy2: ShortsSearchPlayerFeedRequest =
            request.copy(sessionId = sessionId2, shortsSessionEndTime = sessionEndTime2)
        val response2 = apiService.getShortsSearchPlayerFeed(requestCopy2)
        return response2
    }
}
