/*
 * Wraps one ShortEpisodesRequest as a no-argument suspend function that, when invoked, sends it
 * through the repository's apiService.getShortEpisodes and returns the raw Response. The variant
 * chosen at construction decides whether the request is sent as built or with its session fields
 * replaced from user at invoke time.
 */
package app.shorts2

import retrofit2.Response
import okhttp3.ResponseBody
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.request.ShortEpisodesRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime

internal class ShortEpisodesCall : suspend () -> Response<ResponseBody>? {
    private val request: ShortEpisodesRequest
    private val repository: ShortsRepository
    /**
     * Only 0 is tested, so any other value, such as 1 or -1, takes the refreshing path.
     */
    private val variant: Int

    constructor(repository: ShortsRepository, request: ShortEpisodesRequest, variant: Int) {
        this.variant = variant
        this.repository = repository
        this.request = request
    }

    /**
     * Nothing is cached between calls; each invoke reads user again and sends a new request.
     */
    override suspend operator fun invoke(): Response<ResponseBody>? {
        val apiService = repository.apiService
        // Variant 0 sends the request unchanged; the other variant refreshes its session fields first.
        if (variant == 0) {
            val response = apiService.getShortEpisodes(request)
            return response
        }

        val user: LoginVO = com.bumptech.glide.user
        var sessionId: String = user.sessionId
        // Empty session values fall back to getCdnSessionId() and getGuestShortsSessionEndTime(); non-empty ones are sent as
        // stored.
        if (sessionId.length == 0) {
            sessionId = getCdnSessionId()
        }

        val user2: LoginVO = com.bumptech.glide.user
        var sessionEndTime: String = user2.shortsSessionEndTime
        if (sessionEndTime.length == 0) {
            sessionEndTime = getGuestShortsSessionEndTime()
        }

        // sessionEndTime becomes a Long through toLongOrNull, so "1700" is sent as 1700L, while
        // text that is not a whole number, such as "abc", is sent as null. Every other field keeps
        // its value from request.
        val requestCopy: ShortEpisodesRequest = request.copy(
            sessionId = sessionId,
            sessionEndTime = sessionEndTime.toLongOrNull()
        )
        val response2 = apiService.getShortEpisodes(requestCopy)
        return response2
    }
}
