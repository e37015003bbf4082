package app.shorts2

import com.lorrovia.yatha.network.request.ShortsFeedRequest
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user

/**
 * Sends the request exactly as given. Session fields are not filled in here.
 */
suspend fun shortsFeedCall(
    repository: ShortsRepositoryImpl,
    request: ShortsFeedRequest
) = repository.apiService.getShortsFeed(request)

// Fills in the session id and shorts session end time, falling back when the stored values are empty.
suspend fun shortsFeedWithSessionCall(
    repository: ShortsRepositoryImpl,
    request: ShortsFeedRequest
) = repository.apiService.getShortsFeed(
    request.copy(
        sessionId = user.sessionId.ifEmpty {
            // The fallback runs only when the stored value is an empty string. Blank strings are
            // sent as they are.
            getCdnSessionId()
        },
        shortsSessionEndTime = user.shortsSessionEndTime.ifEmpty {
            getGuestShortsSessionEndTime()
        }
    )
)
