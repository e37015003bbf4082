package app.shorts2

import retrofit2.Response
import com.lorrovia.yatha.network.response.ShortsFeedResponse
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime

/**
 * Deferred API call: nothing is sent until invoke() runs, so session values are read at call time.
 */
internal class ShortsDetailsByPartnerCall : suspend () -> Response<ShortsFeedResponse>? {
    private val request: ShortsDetailsByPartnerRequest
    private val repository: ShortsRepository
    private val variant: Int

    constructor(repository: ShortsRepository, request: ShortsDetailsByPartnerRequest, variant: Int) {
        this.variant = variant
        this.repository = repository
        this.request = request
    }

    override suspend operator fun invoke(): Response<ShortsFeedResponse>? {
        val apiService = repository.apiService
        // Variant 0 sends the request unchanged; the other variant refreshes its session fields first.
        if (variant == 0) {
            val response = apiService.getShortsDetailsByPartnerId(request)
            return response
        }

        val user: LoginVO = com.bumptech.glide.user
        var sessionId: String = user.sessionId
        // An empty session id is replaced by getCdnSessionId(); a non-empty one is kept as stored.
        if (sessionId.length == 0) {
            sessionId = getCdnSessionId()
        }

        val user2: LoginVO = com.bumptech.glide.user
        var sessionEndTime: String = user2.shortsSessionEndTime
        if (sessionEndTime.length == 0) {
            sessionEndTime = getGuestShortsSessionEndTime()
        }

        // The copy keeps every other request field and replaces only the two session fields.
        val requestCopy2: ShortsDetailsByPartnerRequest =
            request.copy(sessionId = sessionId, shortsSessionEndTime = sessionEndTime)
        val response2 = apiService.getShortsDetailsByPartnerId(requestCopy2)
        return response2
    }
}
