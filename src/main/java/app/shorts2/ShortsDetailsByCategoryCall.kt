package app.shorts2

import com.lorrovia.yatha.network.request.ShortsDetailsByCategoryRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user

/**
 * Calls the details-by-category endpoint. Variant 0 sends the request unchanged; any other
 * variant first fills in the session id and the shorts session end time, falling back to
 * defaults when the stored values are empty.
 */
internal class ShortsDetailsByCategoryCall(
    private val repository: ShortsRepositoryImpl,
    private val request: ShortsDetailsByCategoryRequest,
    private val variant: Int
) {
    suspend operator fun invoke(): Any? {
        // Variant 0 uses the caller's session fields even if they are empty. Every other value,
        // including negatives, takes the filling branch.
        return if (variant == 0) {
            repository.apiService.getShortsDetailsByCategory(request)
        } else {
            val sid = user.sessionId
            // Only an empty stored value triggers the fallback; a non-empty one always wins.
            val sessionId = if (sid.isNotEmpty()) sid else getCdnSessionId()
            val shortsEnd = user.shortsSessionEndTime
            val shortsSessionEndTime = if (shortsEnd.isNotEmpty()) shortsEnd else getGuestShortsSessionEndTime()
            // ensure session metadata is populated before calling the API
            val r2 = request.copy(
                sessionId = sessionId,
                shortsSessionEndTime = shortsSessionEndTime
            )
            // copy keeps categoryId, page and limit from the original request, which itself is
            // left unchanged.
            repository.apiService.getShortsDetailsByCategory(r2)
        }
    }
}
