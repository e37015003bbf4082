package app.shorts2

import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import com.bumptech.glide.e_2

/**
 * Deferred API call: nothing is sent until invoke() runs, so session values are read at call time.
 */
internal class ShortsDetailsByPartnerCall : suspend () -> ShortsDetailsResponseResModel? {
    private val request: ShortsDetailsByPartnerRequest
    private val repository: ShortsRepository
    private val variant: Int

    constructor(repository: ShortsRepository, request: ShortsDetailsByPartnerRequest, variant: Int) {
        this.variant = variant
        this.repository = repository
        this.request = request
    }

    override suspend operator fun invoke(): ShortsDetailsResponseResModel? {
        val apiService = repository.apiService
        // Variant 0 sends the request unchanged; the other variant refreshes its session fields first.
        if (variant == 0) {
            val response = apiService.getShortsDetailsByPartnerId(request)
            return response
        }

        val user: UserResModel = e_2.o()
        var sessionId: String = user.sessionId
        // An empty session id is replaced by e_2.k(); a non-empty one is kept as stored.
        if (sessionId.length == 0) {
            sessionId = e_2.k()
        }

        val user2: UserResModel = e_2.o()
        var sessionEndTime: String = user2.shortsSessionEndTime
        if (sessionEndTime.length == 0) {
            sessionEndTime = e_2.m()
        }

        // Positional copy: arguments must follow the request's declared order, with pageSize last.
        val requestCopy2: ShortsDetailsByPartnerRequest =
            request.copy(request.partnerId, request.pageNo, sessionId, sessionEndTime, request.pageSize)
        val response2 = apiService.getShortsDetailsByPartnerId(requestCopy2)
        return response2
    }
}
